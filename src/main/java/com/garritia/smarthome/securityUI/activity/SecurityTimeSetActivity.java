/*
 * Screen for editing one timer item of a device. onCreate looks the device up by the "mac" extra,
 * requires it to be a DeviceTimeController and fetches the item by "id". It then runs init, which
 * builds the views, loads the item's time into the TimeSetView and subscribes to EventBus events.
 * Wheel changes are written into newSubInsTime by TimeWheelListener, and buttons go through
 * TimeSetClickListener. startActivity(DeviceTimeItem) hands the item id to
 * SecurityTimeWeekActivity, which reopens this screen with isNeed false.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.timer.DeviceTimeController;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.TimeSetListener;
import com.garritia.smarthome.tongfangUI.widget.TimeSetView;

/**
 * 时间设置
 */
public class SecurityTimeSetActivity extends BaseActivity {

	/**
	 * The device cast to its timer interface; listeners such as TimeDelConfirmListener reach it
	 * through this package-private field.
	 */
	DeviceTimeController iDeviceTime;
	/**
	 * Timer item being edited, taken from iDeviceTime.getTimeItem(id); the wheel, switch and
	 * delete listeners read and write its fields directly.
	 */
	DeviceTimeItem newSubInsTime;

	SmartDevice smartDevice;

	private LinearLayout timeDelLayout, timeSaveLayout;
	private RelativeLayout relativeLayout;
	private TextView textView, title;
	private Button timeDelBt, timeSaveBt, title_back;
	private boolean isAdd, isNeed;
	private SlipSwitch slipSwitch;

	private View.OnClickListener onClickListener = new TimeSetClickListener(this);
	// 时间设置控件
	TimeSetView timesetview;
	// 时间设置是否滚动
	boolean isScroll = false;
	private TimeSetListener onTimeSetListener = new TimeWheelListener(this);

	/**
	 * Any app state change event closes this screen.
	 */
	private void appStateChange(EventMessage message) {
		finish();
	}

	/**
	 * Runs on DEVICE_NOT_LINE_CAllBACk. While the app is in ApplicationActivate state it opens
	 * SecurityMainActivity if the event names this device or carries no device, without finishing
	 * this screen. In any other state it only finishes.
	 */
	private void deviceTimeOut(EventMessage message) {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			Intent appMainActivity = new Intent(this, SecurityMainActivity.class);
			if (message.data != null) {
				SmartDevice device = (SmartDevice) message.data;
				if (smartDevice.getDeviceMac().equals(device.getDeviceMac())) {
					// 设备已掉线，回到主页面
					startActivity(appMainActivity);
				}
			} else {
				startActivity(appMainActivity);
			}
		} else {
			finish();
		}
	}

	/**
	 * initView must run before initData, because initData writes into timesetview, which initView
	 * looks up. Handler method names are passed to EventBus as strings and must match the private
	 * methods of this class.
	 */
	private void init() {
		initView();
		initData();
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
		EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
	}

	private void initData() {
		// The item is initialised with isAdd and isNeed before its am/pm, hour and minute are
		// read, so the wheels show the values as they stand after that call.
		newSubInsTime.init(isAdd, isNeed);
		String amPm = newSubInsTime.amPm;
		int hour = newSubInsTime.hour;
		int minute = newSubInsTime.minute;
		timesetview.setAmPm(amPm).setHour(hour).setMinute(minute);
	}

	private void initView() {
		timeDelBt = (Button) findViewById(R.id.btn_down);
		timeDelLayout = (LinearLayout) findViewById(R.id.timeDelLayout);
		// The delete button is only wired for an existing item; for a new one the delete row keeps
		// the visibility the layout gives it.
		if (!isAdd) {
			timeDelLayout.setVisibility(View.VISIBLE);
			timeDelBt.setOnClickListener(onClickListener);
		}
		timeSaveBt = (Button) findViewById(R.id.btn_up);
		timeSaveBt.setOnClickListener(onClickListener);
		relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
		textView = (TextView) findViewById(R.id.textView);
		// 时间设置控件
		timesetview = (TimeSetView) findViewById(R.id.time_set_view);
		timesetview.setOnTimeSetListener(onTimeSetListener); // 时间设置滚动监听
		// 标题控件
		title = (TextView) findViewById(R.id.title_content);
		title.setText("定时设置");
		// 返回按钮
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setOnClickListener(onClickListener);
		// The save, delete and back buttons and this layout all share the single
		// TimeSetClickListener instance.
		relativeLayout.setOnClickListener(onClickListener);

		// 定时开关
		slipSwitch = (SlipSwitch) findViewById(R.id.device_time_open);
		// 设置背景图片
		slipSwitch.setBitmaps(R.drawable.security_trackon, R.drawable.security_trackoff, R.drawable.security_slipon,
				R.drawable.security_slipoff);
		slipSwitch.invalidate();
		// The switch starts from the item's enabled flag; later toggles go to TimeSwitchListener.
		slipSwitch.setChecked(newSubInsTime.enabled);
		slipSwitch.setOnSwitchListener(new TimeSwitchListener(this));

	}


	/**
	 * On an unbind push, opens SecurityMainActivity only when the device in the event is no longer
	 * in the manager's map; an event without data does nothing.
	 */
	private void pushDeviceUnBing(EventMessage message) {
		Intent appMainActivity = new Intent(this, SecurityMainActivity.class);
		if (message.data != null) {
			SmartDevice device = (SmartDevice) message.data;
			if (device != null) {
				SmartDevice dev = SmartDeviceManage.defaultManager().getDeviceHashMap().get(device.getDeviceMac());
				if (dev == null) {
					startActivity(appMainActivity);
				}
			} else {
				startActivity(appMainActivity);
			}
		}
	}

	/**
	 * Opens the repeat-days screen for the same item id and passes isAdd on, so add or edit mode
	 * survives the round trip; this screen is finished and reopened by the week screen.
	 */
	void startActivity(DeviceTimeItem timeItem) {
		Intent intent = new Intent(this, SecurityTimeWeekActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mac", smartDevice.getDeviceMac());
		bundle.putInt("id", timeItem.id);
		bundle.putBoolean("isAdd", isAdd);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Drops unsaved edits before going back to the timer list, as the title's back button does.
		iDeviceTime.cancelEdit();
		Intent infoIntent = new Intent(this, SecurityDeviceTimeActivity.class);
		infoIntent.putExtra("mac", smartDevice.getDeviceMac());
		startActivity(infoIntent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_time_set);
		// A missing mac, a device not in the manager, or one that is not a DeviceTimeController
		// all finish the screen before any view is wired.
		Bundle bundle = getIntent().getExtras();
		String mac = bundle.getString("mac");
		if (mac != null) {
			SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
			if (device == null || !(device instanceof DeviceTimeController)) {
				finish();
				return;
			}
			smartDevice = device;
			iDeviceTime = (DeviceTimeController) device;
			// Bundle.getInt gives 0 when "id" is absent, so item 0 is fetched in that case.
			int id = bundle.getInt("id");
			newSubInsTime = iDeviceTime.getTimeItem(id);
			isAdd = bundle.getBoolean("isAdd");
			isNeed = bundle.getBoolean("isNeed");
			// An existing item is marked modified as soon as it opens, even if no wheel moves.
			if (!isAdd) {
				newSubInsTime.modified = true;
			}
			Logger.log("时间打印", "newSubInsTime---->" + isAdd);
			init();
		} else {
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the subscriptions added in init.
		EventBus.getInstance().unregister(this);
	}

}
