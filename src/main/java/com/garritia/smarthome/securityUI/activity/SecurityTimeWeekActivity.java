/*
 * Screen for choosing the repeat days of one timer item. onCreate resolves the device from the
 * "mac" extra, requires a DeviceTimeController, fetches the item by "id", then builds views and
 * subscribes to events. Day taps in onTimingRepeatOnClick flip a tick image and the matching
 * weekDays slot (Sunday 0, Monday to Saturday 1 to 6). WeekSwitchListener turns repeat on or off.
 * Both the title back button and the system back key go through startActivity(DeviceTimeItem),
 * which reopens SecurityTimeSetActivity with isNeed false.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.timer.DeviceTimeController;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

public class SecurityTimeWeekActivity extends BaseActivity {

	/**
	 * Container of the day rows; visible only while repeat is on, set by switchState and
	 * WeekSwitchListener.
	 */
	LinearLayout llm2s;

	private ImageView imageSunday, imageMonday, imageTuesday, imageWednesday, imageThursday, imageFriday, imageSaturday;
	private Button title_back;
	private TextView title;
	private boolean isAdd;

	// 重复开关
	private SlipSwitch weekSwitch;
	/**
	 * Listener for the repeat switch; it shows or hides llm2s and may clear weekDays.
	 */
	private SwitchListener onSwitchListener = new WeekSwitchListener(this);

	/**
	 * Item being edited, shared with WeekSwitchListener and WeekBackListener; weekDays and repeat
	 * are changed on it directly.
	 */
	DeviceTimeItem subInsTime;
	// 设备
	private SmartDevice smartDevice;
	/**
	 * The device cast to its timer interface, used once in onCreate to fetch the item.
	 */
	private DeviceTimeController iDeviceTime;

	/**
	 * Any app state change event closes this screen.
	 */
	private void appStateChange(EventMessage message) {
		finish();
	}

	/**
	 * Unlike the time-set screen, this does not check the app state. It opens SecurityMainActivity
	 * when the event names this device or carries none, without finishing this screen.
	 */
	private void deviceTimeOut(EventMessage message) {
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
	}

	/**
	 * Handler method names are passed as strings and must match the private methods of this class;
	 * onDestroy removes these subscriptions.
	 */
	private void initEvent() {
		// 丢失连接
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
		// 设备解绑
		EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
		// app状态改变
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
	}

	private void initView() {
		// 初始化日期选择
		llm2s = (LinearLayout) findViewById(R.id.ll_m2s);
		imageSunday = ((ImageView) findViewById(R.id.imageSunday));
		imageSaturday = ((ImageView) findViewById(R.id.imageSaturday));
		imageFriday = ((ImageView) findViewById(R.id.imageFriday));
		imageThursday = ((ImageView) findViewById(R.id.imageThursday));
		imageWednesday = ((ImageView) findViewById(R.id.imageWednesday));
		imageTuesday = ((ImageView) findViewById(R.id.imageTuesday));
		imageMonday = ((ImageView) findViewById(R.id.imageMonday));

		// 重复开关
		weekSwitch = (SlipSwitch) findViewById(R.id.deviceSlideSwitch);
		// 设置背景图片
		weekSwitch.setBitmaps(R.drawable.security_trackon, R.drawable.security_trackoff, R.drawable.security_slipon,
				R.drawable.security_slipoff);
		weekSwitch.invalidate();
		weekSwitch.setOnSwitchListener(onSwitchListener);

		// 标题控件
		title = (TextView) findViewById(R.id.title_content);
		title.setText("重复");
		// 返回按钮
		title_back = (Button) findViewById(R.id.title_back);
		title_back.setOnClickListener(new WeekBackListener(this));

		// switchState needs subInsTime, llm2s, weekSwitch and all seven images, so it runs last;
		// onCreate calls initView only after subInsTime is set.
		switchState(subInsTime.repeat);

	}

	/**
	 * On an unbind push, opens SecurityMainActivity only if the device is gone from the manager's
	 * map; events without data are ignored.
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
	 * Before going back, repeat is cleared when no day is ticked: weekDays all false with repeat
	 * true ends with repeat false. It then reopens SecurityTimeSetActivity for the same id and
	 * finishes this screen.
	 */
	void startActivity(DeviceTimeItem timeItem) {
		// 选择无重复 -- 判断是日期（全不选）
		boolean judgeDate = false;
		// One true slot is enough; later slots cannot set judgeDate back to false.
		for (int i = 0; i < timeItem.weekDays.size(); i++) {
			if (timeItem.weekDays.get(i)) {
				judgeDate = true;
			}
		}
		if (!judgeDate) {
			timeItem.repeat = false;
		}
		Intent intent = new Intent(this, SecurityTimeSetActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("mac", smartDevice.getDeviceMac());
		bundle.putInt("id", timeItem.id);
		bundle.putBoolean("isAdd", isAdd);
		// isNeed is always false from this screen; SecurityTimeSetActivity passes it with isAdd to
		// the item's init.
		bundle.putBoolean("isNeed", false);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Same path as the title back button; startActivity(DeviceTimeItem) already finishes this
		// screen before super runs.
		startActivity(subInsTime);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_time_week);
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
			// Bundle.getInt gives 0 when "id" is absent.
			int id = bundle.getInt("id");
			subInsTime = iDeviceTime.getTimeItem(id);
			isAdd = bundle.getBoolean("isAdd");
			initView();
			initEvent();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}

	/**
	 * Each day label toggles its tick. The image's visibility is the state: GONE means unselected,
	 * so a tap selects it and sets the slot to true. Indexes match updateData: Sunday 0, Monday 1
	 * through Saturday 6. Other view ids are ignored.
	 */
	public void onTimingRepeatOnClick(View v) {
		switch (v.getId()) {
		case R.id.textMonday:
			if (imageMonday.getVisibility() == View.GONE) {
				imageMonday.setVisibility(View.VISIBLE);
				// 周一是1
				subInsTime.weekDays.set(1, true);
			} else {
				imageMonday.setVisibility(View.GONE);
				subInsTime.weekDays.set(1, false);
			}
			break;
		case R.id.textTuesday:
			if (imageTuesday.getVisibility() == View.GONE) {
				imageTuesday.setVisibility(View.VISIBLE);
				// 周二是2
				subInsTime.weekDays.set(2, true);
			} else {
				imageTuesday.setVisibility(View.GONE);
				subInsTime.weekDays.set(2, false);
			}
			break;
		case R.id.textWednesday:
			if (imageWednesday.getVisibility() == View.GONE) {
				imageWednesday.setVisibility(View.VISIBLE);
				// 周三是3
				subInsTime.weekDays.set(3, true);
			} else {
				imageWednesday.setVisibility(View.GONE);
				subInsTime.weekDays.set(3, false);
			}
			break;
		case R.id.textThursday:
			if (imageThursday.getVisibility() == View.GONE) {
				imageThursday.setVisibility(View.VISIBLE);
				// 周四是4
				subInsTime.weekDays.set(4, true);
			} else {
				imageThursday.setVisibility(View.GONE);
				subInsTime.weekDays.set(4, false);
			}
			break;
		case R.id.textFriday:
			if (imageFriday.getVisibility() == View.GONE) {
				imageFriday.setVisibility(View.VISIBLE);
				// 周五是5
				subInsTime.weekDays.set(5, true);
			} else {
				imageFriday.setVisibility(View.GONE);
				subInsTime.weekDays.set(5, false);
			}
			break;
		case R.id.textSaturday:
			if (imageSaturday.getVisibility() == View.GONE) {
				imageSaturday.setVisibility(View.VISIBLE);
				// 周六是6
				subInsTime.weekDays.set(6, true);
			} else {
				imageSaturday.setVisibility(View.GONE);
				subInsTime.weekDays.set(6, false);
			}
			break;
		case R.id.textSunday:
			if (imageSunday.getVisibility() == View.GONE) {
				imageSunday.setVisibility(View.VISIBLE);
				// 周日是0
				subInsTime.weekDays.set(0, true);
			} else {
				imageSunday.setVisibility(View.GONE);
				subInsTime.weekDays.set(0, false);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Sets the switch to flagState, shows the day list only when it is true, calls saveWeekState
	 * on the item and redraws the ticks from weekDays. initView calls it once with the stored
	 * repeat flag.
	 */
	public void switchState(boolean flagState) {
		// Hiding first and showing only for true leaves the list GONE when off and VISIBLE when
		// on.
		llm2s.setVisibility(View.GONE);
		weekSwitch.setChecked(flagState);
		// 如果是开
		if (flagState) {
			llm2s.setVisibility(View.VISIBLE);
		}
		subInsTime.saveWeekState();
		updateData();
		Logger.log("时间打印", "当前重复状态---->" + flagState);
	}

	/**
	 * Reapplies every weekDays slot to its image, so it must run after changes made outside
	 * onTimingRepeatOnClick, such as clearWeekDays. Slots past index 6 fall to default and are
	 * ignored.
	 */
	public void updateData() {
		// 显示当前星期选中项
		for (int i = 0; i < subInsTime.weekDays.size(); i++) {
			boolean flag = subInsTime.weekDays.get(i);
			switch (i) {
			case 0:
				if (flag) {
					imageSunday.setVisibility(View.VISIBLE);
				} else {
					imageSunday.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (flag) {
					imageMonday.setVisibility(View.VISIBLE);
				} else {
					imageMonday.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (flag) {
					imageTuesday.setVisibility(View.VISIBLE);
				} else {
					imageTuesday.setVisibility(View.GONE);
				}
				break;
			case 3:
				if (flag) {
					imageWednesday.setVisibility(View.VISIBLE);
				} else {
					imageWednesday.setVisibility(View.GONE);
				}
				break;
			case 4:
				if (flag) {
					imageThursday.setVisibility(View.VISIBLE);
				} else {
					imageThursday.setVisibility(View.GONE);
				}
				break;
			case 5:
				if (flag) {
					imageFriday.setVisibility(View.VISIBLE);
				} else {
					imageFriday.setVisibility(View.GONE);
				}
				break;
			case 6:
				if (flag) {
					imageSaturday.setVisibility(View.VISIBLE);
				} else {
					imageSaturday.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}
	}

}
