/*
 * Draws an on/off slide switch from bitmaps and works out its state from touches. onTouch records
 * the press, tracks the drag, and on release either toggles (a tap moving under 6 pixels) or snaps
 * to the half the finger ended in, notifying the listener. onDraw paints the open or closed
 * background, then places the thumb under the finger while touching or at the matching end
 * otherwise. The view's size is fixed to the open bitmap's width and the thumb bitmap's height.
 */
package com.garritia.smarthome.tongfangUI.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.garritia.security.R;

public class SlipSwitch extends View implements OnTouchListener {

	private Bitmap openBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.slip_switch_open); // 开关按钮打开的图片
	private Bitmap closeBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.slip_switch_close); // 开关按钮关闭时的图片
	private Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.slip_switch_open_close); // 开关按钮打开状态的滑块图片
	private Bitmap thumbPressedBitmap = BitmapFactory.decodeResource(
			getResources(), R.drawable.slip_switch_open_close); // 开关按钮关闭状态的滑块图片
	private Rect thumbRect; // 开关按钮的滑块部分
	private Rect thumbBounds;
	private boolean touching = false; // 是否处于拖动状态
	private SwitchListener switchListener; // 开关监听器
	private float downX;
	private boolean checked = false; // 开关按钮状态
	// 0x200000 表示尚未触摸过
	private float currentX = 0x200000;
	private boolean hasListener = false; // 是否有监听器
	private String tag = "GroupSettingMsgActivity";
	/**
	 * Shared by every draw and reset at the start of onDraw, so no transform or paint state
	 * carries over between frames.
	 */
	Matrix matrix = new Matrix();
	Paint paint = new Paint();

	public SlipSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListener();
	}

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
	}

	public SlipSwitch(Context context) {
		super(context);
		initListener();
	}

	private void initListener() {
		setOnTouchListener(this);
	}

	// 提供自定义的图片接口
	public void setBitmaps(int bgOpenId, int bgCloseId, int slipOpenId,
			int slipCloseId) {
		// Replaces all four bitmaps but neither redraws nor requests layout, so a new look or size
		// appears only on the next draw or layout pass.
		openBitmap = BitmapFactory.decodeResource(getResources(), bgOpenId);
		closeBitmap = BitmapFactory.decodeResource(getResources(), bgCloseId);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), slipOpenId);
		thumbPressedBitmap = BitmapFactory.decodeResource(getResources(),
				slipCloseId);
		thumbRect = new Rect(closeBitmap.getWidth() - thumbBitmap.getWidth(),
				0, closeBitmap.getWidth(), thumbBitmap.getHeight());
		thumbBounds = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
	}
	
	/**
	 * Changes state without calling the switch listener, so state set from code is not reported
	 * back as a user switch.
	 */
	public void setChecked(boolean isOpen){
		checked = isOpen;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float spThumbLeft;
		matrix.reset();
		paint.reset();

		// 画开关状态
		if (currentX == 0x200000) {
			if (checked) {
				canvas.drawBitmap(openBitmap, matrix, paint);
			} else {
				canvas.drawBitmap(closeBitmap, matrix, paint);
			}
		} else {
			if (checked) {
				canvas.drawBitmap(openBitmap, matrix, paint);
			} else {
				canvas.drawBitmap(closeBitmap, matrix, paint);
			}
		}

		// 画滑块左边位置
		if (touching) {
			// While dragging, the thumb is centred on the finger and clamped to
			// 0..openWidth-thumbWidth. Example: open width 100 and thumb 40 give a left of 10 for
			// a finger at 30, and 70, clamped to 60, for a finger at 90.
			if (currentX > openBitmap.getWidth()) {
				spThumbLeft = (float) openBitmap.getWidth()
						- thumbBitmap.getWidth();
			} else {
				spThumbLeft = currentX
						- (thumbBitmap.getWidth() / 2);
			}
			if (spThumbLeft < 0) {
				spThumbLeft = 0;
			} else if (spThumbLeft > openBitmap.getWidth()
					- thumbBitmap.getWidth()) {
				spThumbLeft = openBitmap.getWidth() - thumbBitmap.getWidth();
			}
		} else {
			if (checked) {
				spThumbLeft = (float) openBitmap.getWidth()
						- thumbBitmap.getWidth();
			} else {
				// When not touching, the thumb rests at the right end when on and at the left end
				// when off.
				spThumbLeft = 0;
			}
		}

		// 画滑块
		if (currentX == 0x200000) {
			if (checked) {
				canvas.drawBitmap(thumbBitmap, spThumbLeft, (float) 0,
						paint);
			} else {
				canvas.drawBitmap(thumbPressedBitmap, spThumbLeft,
						(float) 0, paint);
			}
		} else {
			if (checked) {
				canvas.drawBitmap(thumbBitmap, spThumbLeft, (float) 0,
						paint);
			} else {
				canvas.drawBitmap(thumbPressedBitmap, spThumbLeft,
						(float) 0, paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size ignores the parent's specs: the open background's width and the
		// thumb's height.
		setMeasuredDimension(openBitmap.getWidth(), thumbBitmap.getHeight());
	}

	private float touchStartX = 0;
	private float touchEndX = 0;
	private boolean moved = false;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A press beyond the background bitmap's right or bottom edge returns false
				// without starting a drag or redrawing.
				if (event.getX() > this.openBitmap.getWidth())
					return handled;
				if (event.getY() > this.openBitmap.getHeight())
					return handled;
				this.touchStartX = event.getX();
				this.touching = true;
				this.downX = event.getX();
				this.currentX = this.downX;
				break;
			}
	
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				this.touching = false;
				this.touchEndX = event.getX();
				// A release within 6 pixels of the start, with no earlier move past 6 pixels,
				// counts as a tap and flips the state; a registered listener hears of every tap.
				if ((Math.abs(this.touchStartX - this.touchEndX) < 6.0F)
						&& (!this.moved)) {
					if (this.checked) {
						this.checked = false;
					} else {
						this.checked = true;
					}
					if (this.hasListener)
						this.switchListener.onSwitched(this.checked);
				} else {
					boolean wasChecked = this.checked;
					// Otherwise the release position picks the state. With a width of 100, a
					// release at 50 or more means on and below 50 means off; the listener hears
					// only when the state changed.
					if (event.getX() >= this.openBitmap.getWidth() / 2)
						this.checked = true;
					else {
						this.checked = false;
					}
					if ((this.hasListener) && (wasChecked != this.checked)) {
						this.switchListener.onSwitched(this.checked);
					}
				}
				// Position and move tracking are zeroed so the next gesture starts from a clean
				// state.
				this.currentX = 0.0f;
				this.downX = 0.0f;
				this.touchStartX = 0.0f;
				this.touchEndX = 0.0f;
				this.moved = false;
				break;
			}
	
			case MotionEvent.ACTION_MOVE: {
				this.currentX = event.getX();
				this.touchEndX = event.getX();
				// Once the finger strays more than 6 pixels the gesture is marked as moved, and it
				// stays so even if the finger comes back, so the release is then judged by
				// position.
				if (Math.abs(this.touchStartX - this.touchEndX) > 6.0F) {
					this.moved = true;
				}
				break;
			}
	
			default:
				break;

		}

		invalidate();
		// Every event that gets past the early checks is consumed and triggers a redraw.
		return true;
	}
	
	public void setOnSwitchListener(SwitchListener switchListener){
		this.switchListener = switchListener;
		this.hasListener = true;
	}
	
	public void setThumbImage(int resId){
		// Replaces only the thumb image drawn in the off state, then redraws.
		thumbPressedBitmap = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}
}
