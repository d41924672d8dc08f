/*
 * Custom navigation bar. Each constructor inflates a fixed layout holding a left image button, a
 * right image button, an editable title field and a background container. The XML-based
 * constructors then apply attributes for title text, color and size, and for button images and
 * backgrounds. Public setters forward to those child views, and all but setRightIBViewVisibility
 * first throw AssertionError when the child they touch was not found, so a layout without the
 * expected ids fails on first use.
 */
package com.garritia.smarthome.tongfangUI.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.garritia.security.R;

public class NavBarLayout extends RelativeLayout {

	private ImageButton leftButton;
	private ImageButton rightButton;
	private EditText titleView;

	/**
	 * Inner container whose background setBackgroundImage changes; this is the inflated child, not
	 * the NavBarLayout itself.
	 */
	private RelativeLayout layout;

	@SuppressLint("NewApi")
	public NavBarLayout(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		// Views must be inflated before attributes are applied, because applyAttributes writes
		// straight into the child views.
		initViews(context);
		applyAttributes(context, attrs);
	}

	public NavBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		applyAttributes(context, attrs);
	}

	public NavBarLayout(Context context) {
		super(context);
		// The code-only constructor has no attribute set, so the bar keeps the inflated layout's
		// defaults until setters are called.
		initViews(context);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.NavBarLayout);
		String tittleString = null;
		// Loops only over attributes actually present in the XML, so absent ones leave the layout
		// defaults in place.
		int count = styledAttributes.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attrResId = styledAttributes.getIndex(i);
			switch (attrResId) {
			case R.styleable.NavBarLayout_navTitle:

				tittleString = styledAttributes.getString(attrResId);
				setTittle(tittleString);
				break;
			case R.styleable.NavBarLayout_navTitleColor:
				setTittleColor(styledAttributes.getColorStateList(attrResId));
				break;
			case R.styleable.NavBarLayout_navTitleSize:
				// The size is read in pixels and applied with COMPLEX_UNIT_PX so it is not scaled
				// a second time; the title's current size is the fallback.
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttributes.getDimensionPixelSize(attrResId,
						(int) titleView.getTextSize()));
				break;
			case R.styleable.NavBarLayout_navLeftImage:
				setLeftButtonImage(styledAttributes.getDrawable(attrResId));
				break;
			case R.styleable.NavBarLayout_navLeftBackground:
				setLeftBackground(styledAttributes.getDrawable(attrResId));
				break;
			case R.styleable.NavBarLayout_navRightImage:
				setRightButtonImage(styledAttributes.getDrawable(attrResId));
				break;
			case R.styleable.NavBarLayout_navRightBackground:
				setRightBackground(styledAttributes.getDrawable(attrResId));
				break;

			default:
				break;
			}

		}

		// A TypedArray must be recycled after use; nothing may read styledAttributes after this
		// line.
		styledAttributes.recycle();

	}

	public void hideRightButton() {
		if (rightButton == null) {
			throw new AssertionError("right view not found.");
		}
		// INVISIBLE keeps the button's space, so the title and left button do not shift when the
		// right button is hidden.
		rightButton.setVisibility(View.INVISIBLE);
	}

	private void initViews(Context context) {

		// Inflating with this as the root attaches the layout's views directly as children, which
		// is why findViewById on this view finds them.
		LayoutInflater.from(context).inflate(R.layout.new_ui_layout_navbar,
				this);

		leftButton = (ImageButton) findViewById(R.id.navLeftBtn);
		rightButton = (ImageButton) findViewById(R.id.navRightBtn);
		// The title is an EditText, so getTittle returns whatever text it currently holds.
		titleView = (EditText) findViewById(R.id.navTitleTv);
		layout = (RelativeLayout) findViewById(R.id.nav_bg);

	}

	/**
	 * Gives callers direct access to the right button for anything the setters here do not cover.
	 */
	public ImageButton getRightIB(){
		return rightButton ;
	}
	
	/**
	 * Reads the live text of the title field, which may differ from the last value passed to
	 * setTittle because the field is editable.
	 */
	public String getTittle() {
		return titleView.getText().toString();
	}

	public void setBackgroundImage(int resId){
		layout.setBackgroundResource(resId);
	}
	
	@SuppressLint("NewApi")
	public void setLeftBackground(Drawable drawable) {
		if (leftButton == null) {
			throw new AssertionError("left view  not found.");
		}
		// setBackground exists only from API level 16, which is what the NewApi suppression
		// covers.
		leftButton.setBackground(drawable);
	}

	public void setLeftButtonClick(OnClickListener listener) {
		if (leftButton == null) {
			throw new AssertionError("left view not found.");
		}
		leftButton.setOnClickListener(listener);
	}

	public void setLeftButtonImage(int imageId) {
		if (leftButton == null) {
			throw new AssertionError("left view  not found.");
		}
		leftButton.setImageResource(imageId);
	}

	public void setLeftButtonImage(Drawable drawable) {
		if (leftButton == null) {
			throw new AssertionError("left view  not found.");
		}
		leftButton.setImageDrawable(drawable);
	}

	@SuppressLint("NewApi")
	public void setRightBackground(Drawable drawable) {
		if (rightButton == null) {
			throw new AssertionError("right view  not found.");
		}
		rightButton.setBackground(drawable);
	}

	public void setRightButtonClick(OnClickListener listener) {
		if (rightButton == null) {
			throw new AssertionError("right view not found.");
		}
		rightButton.setOnClickListener(listener);
	}

	public void setRightButtonImage(int imageId) {
		if (rightButton == null) {
			throw new AssertionError("right view not found.");
		}
		rightButton.setImageResource(imageId);
	}

	public void setRightButtonImage(Drawable drawable) {
		if (rightButton == null) {
			throw new AssertionError("right view  not found.");
		}
		rightButton.setImageDrawable(drawable);
	}
	
	public void setRightIBViewVisibility(int visibility){
		rightButton.setVisibility(visibility);
	}

	public void setRightLongButtonClick(OnLongClickListener listener) {
		if (rightButton == null) {
			throw new AssertionError("right view not found.");
		}
		rightButton.setOnLongClickListener(listener);
	}

	/**
	 * Overload taking a string resource id; an id that is not a string resource makes setText
	 * throw.
	 */
	public void setTittle(int resId) {
		if (titleView == null) {
			throw new AssertionError("title view not found.");
		}
		titleView.setText(resId);
	}

	public void setTittle(String text) {
		if (titleView == null) {
			throw new AssertionError("title view not found.");
		}
		titleView.setText(text);
	}

	public void setTittleColor(int color) {
		if (titleView == null) {
			throw new AssertionError("title view not found.");
		}
		titleView.setTextColor(color);
	}

	public void setTittleColor(ColorStateList color) {
		if (titleView == null) {
			throw new AssertionError("title view not found.");
		}
		titleView.setTextColor(color);
	}

	public void setTittleSize(float size) {
		if (titleView == null) {
			throw new AssertionError("title view not found.");
		}
		// setTextSize(float) treats the value as scaled pixels, unlike the pixel size applied from
		// the XML attribute.
		titleView.setTextSize(size);
	}

}
