/*
 * Lets the user choose which weekdays a device timer repeats on. onCreate looks up the device by
 * the "mac" extra in SmartDeviceManage, requires it to be a DeviceTimeController, and fetches the
 * DeviceTimeItem by "id". That item's repeat flag and weekDays list are the state shared by the
 * switch, the day taps and updateData. Event bus callbacks for a device timeout, an unbind or an
 * app state change leave the screen. Back passes the mac, the item id and the isAdd flag to
 * DeviceTimeSetActivity and then finishes.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceTimeItem;
import com.garritia.smarthome.dal.timer.DeviceTimeController;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

import java.util.List;

public class DeviceTimeWeekActivity extends BaseActivity {

    private ImageView imageSunday;
    private ImageView imageSaturday;
    private ImageView imageFriday;
    private ImageView imageThursday;
    private ImageView imageWednesday;
    private ImageView imageTuesday;
    private ImageView imageMonday;
	private SlipSwitch deviceSlideSwitch;
	private NavBarLayout laginNavBar;    
	
	/**
	 * Holds the seven day rows; it is visible only while the repeat switch is on.
	 */
	LinearLayout llm2s;
	 
	
	
	private SmartDevice smartDevice;
	private DeviceTimeController iDeviceTime;
	/**
	 * The timer item being edited. Day taps change its weekDays in place, and only its id is
	 * passed on when this screen is left.
	 */
	DeviceTimeItem subInsTime;
	/**
	 * Read from the incoming extras and passed on unchanged to DeviceTimeSetActivity.
	 */
	private boolean isAdd;
	
	/**
	 * 界面创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.socket_time_week_layout );
		
		Bundle extras = getIntent().getExtras();
		String mac = extras.getString("mac");
		
		if (mac != null) {

			SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
			// Time items come from the DeviceTimeController, so any other device type, or an
			// unknown MAC, finishes the screen before any view is built.
			if (device == null || !(device instanceof DeviceTimeController)) {
				finish();
				return;
			}
			smartDevice = device;
			iDeviceTime = (DeviceTimeController) device;
			
			// Bundle.getInt returns 0 when "id" is absent.
			int id = extras.getInt("id");
			subInsTime =iDeviceTime.getTimeItem(id);
			
			isAdd = extras.getBoolean("isAdd");
			
			// initView reads subInsTime.repeat, so it must run after subInsTime has been assigned
			// above.
			initView();
			initEvent();
		} else {
			finish();
		}
	}
	
	/**
	 * 绑定事件
	 */
	private void initEvent()
	{		
		// Each third argument matches the name of a handler method below. Renaming one of those
		// methods means changing the string here as well.
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
		EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
	}
	
	/**
	 * 插座长时间不在线
	 * @param msg
	 */
	private void deviceTimeOut(EventMessage msg){
		Intent intent = new Intent(this, MainSocketActivity.class);
		// With no device attached, the screen always goes to MainSocketActivity. With a device, it
		// goes there only when that device's MAC equals this screen's device. This activity is not
		// finished here.
		if(msg.data != null)
		{
			SmartDevice device = (SmartDevice)msg.data;
			if(this.smartDevice.getDeviceMac().equals(device.getDeviceMac()))
			{
				this.startActivity(intent);
			}
		}
		else
		{
			this.startActivity(intent);
		}
	}
	
	/**
	 * PUSH方式 -- 插座被删
	 * @param msg
	 */
	private void pushDeviceUnBing(EventMessage msg){
		Intent intent = new Intent(this, MainSocketActivity.class);
		if(msg.data != null)
		{
			SmartDevice device = (SmartDevice)msg.data;
			if(device != null)
			{
				// An unbind pushes the user out only when the device is gone from the manager's
				// map. If msg.data is null, nothing happens.
				SmartDevice findDevice = SmartDeviceManage.defaultManager().getDeviceHashMap().get(device.getDeviceMac());
				if(findDevice == null)
				{
					this.startActivity(intent);
				}
			}
			else
			{
				this.startActivity(intent);
			}
		}
	}
	
	/**
	 * app进程变化时，退出界面
	 * @param msg
	 */
	private void appStateChange(EventMessage msg)
	{
		finish();
	}
	
	/**
	 * 释放事件绑定
	 */
	@Override  
	protected void onDestroy() {   
	    // unregister(this) drops all three registrations, so no handler runs on the destroyed
	    // activity.
	    super.onDestroy();  
	    //解绑定
	    EventBus.getInstance().unregister(this);
	}
	
	
	/**
	 * 初始化页面
	 */
	private void initView()
	{
		llm2s = (LinearLayout) findViewById(R.id.ll_m2s);
		imageSunday = (ImageView) findViewById(R.id.imageSunday);
		imageSaturday = (ImageView) findViewById(R.id.imageSaturday);
		imageFriday = (ImageView) findViewById(R.id.imageFriday);
		imageThursday = (ImageView) findViewById(R.id.imageThursday);
		imageWednesday = (ImageView) findViewById(R.id.imageWednesday);
		imageTuesday = (ImageView) findViewById(R.id.imageTuesday);
		imageMonday = (ImageView) findViewById(R.id.imageMonday);
		deviceSlideSwitch = (SlipSwitch) findViewById(R.id.deviceSlideSwitch);
		deviceSlideSwitch.setOnSwitchListener(onSwitchListener);
		
		laginNavBar = (NavBarLayout) findViewById(R.id.laginNavBar);
		laginNavBar.setTittle("重复");
		laginNavBar.setLeftButtonClick(new DeviceTimeWeekClickListener(this));
		laginNavBar.setLeftButtonImage(R.drawable.nav_back);

		// Applies the stored repeat flag. This also shows or hides the day list and refreshes the
		// marks.
		switchState(subInsTime.repeat);
	}
	
	/**
	 * 开关切换监听
	 * */
	private SwitchListener onSwitchListener = new DeviceTimeWeekSwitchListener(this);

	
	/**
	 * 重复设置 开关切换方法
	 * @param isOn
	 */
    public void switchState(boolean isOn) {
		// The day list is hidden first and made visible again only when isOn is true. switchState
		// does not itself write subInsTime.repeat.
		llm2s.setVisibility( View.GONE );
		deviceSlideSwitch.setChecked(isOn);
		
    	if (isOn) 
    	{
			llm2s.setVisibility( View.VISIBLE );
		}
    	// saveWeekState runs on every switch change, including the first call from initView,
    	// before updateData redraws the marks from weekDays.
    	subInsTime.saveWeekState();
    	updateData();
    	
    	Logger.log("时间打印", "当前重复状态---->"+isOn);
    }
	
    
	/**
	 * Each day label toggles its check mark and writes the matching weekDays entry, with 0 as
	 * Sunday up to 6 as Saturday, the same mapping updateData uses. The mark's visibility is taken
	 * as the current state. Example: tapping textMonday while imageMonday is GONE shows the mark
	 * and sets weekDays index 1 to true.
	 */
	public void onTimingRepeatOnClick( View view ) {
		switch (view.getId()) {
		case R.id.textSunday:
			if(imageSunday.getVisibility()==View.GONE){
				imageSunday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set(0, true);				
			}else{
				imageSunday.setVisibility(View.GONE);
				subInsTime.weekDays.set(0, false);
			}
			break;
		case R.id.textMonday:
			if(imageMonday.getVisibility()==View.GONE){
				imageMonday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set(1, true);
			}else{
				imageMonday.setVisibility(View.GONE);
				subInsTime.weekDays.set(1, false);
			}
			break;
		case R.id.textTuesday:
			if(imageTuesday.getVisibility()==View.GONE){
				imageTuesday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set(2, true);
			}else{
				imageTuesday.setVisibility(View.GONE);
				subInsTime.weekDays.set(2, false);
			}
			break;
		case R.id.textWednesday:
			if(imageWednesday.getVisibility()==View.GONE){
				imageWednesday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set(3, true);
			}else{
				imageWednesday.setVisibility(View.GONE);
				subInsTime.weekDays.set(3, false);
			}
			break;
		case R.id.textThursday:
			if(imageThursday.getVisibility()==View.GONE){
				imageThursday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set( 4, true );
			}else{
				imageThursday.setVisibility(View.GONE);
				subInsTime.weekDays.set( 4, false );
			}
			break;
		case R.id.textFriday:
			if(imageFriday.getVisibility()==View.GONE){
				imageFriday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set(5, true);
			}else{
				imageFriday.setVisibility(View.GONE);
				subInsTime.weekDays.set(5, false);
			}
			break;
		case R.id.textSaturday:
			if(imageSaturday.getVisibility()==View.GONE){
				imageSaturday.setVisibility(View.VISIBLE);
				subInsTime.weekDays.set(6, true);
			}else{
				imageSaturday.setVisibility(View.GONE);
				subInsTime.weekDays.set(6, false);
			}	
			break;
		default:
			break;
		}
	
    }

	public void updateData()
	{
		// Only indices 0 to 6 map to a mark, and any extra entries fall to default and are
		// ignored. A list shorter than seven leaves the remaining marks as they were.
		List<Boolean> repeatDays = subInsTime.weekDays;
		for (int i = 0; i < repeatDays.size(); i++) {
			boolean b = repeatDays.get(i);
			switch (i) {
			case 0:
				if(b)
					imageSunday.setVisibility(View.VISIBLE);
				else 
					imageSunday.setVisibility(View.GONE);
				break;
			case 1:
				if(b)
					imageMonday.setVisibility(View.VISIBLE);
				else 
					imageMonday.setVisibility(View.GONE);
				break;
			case 2:
				if(b)
					imageTuesday.setVisibility(View.VISIBLE);
				else 
					imageTuesday.setVisibility(View.GONE);
				break;
			case 3:
				if(b)
					imageWednesday.setVisibility(View.VISIBLE);
				else 
					imageWednesday.setVisibility(View.GONE);
				break;
			case 4:
				if(b)
					imageThursday.setVisibility(View.VISIBLE);
				else 
					imageThursday.setVisibility(View.GONE);
				break;
			case 5:
				if(b)
					imageFriday.setVisibility(View.VISIBLE);
				else 
					imageFriday.setVisibility(View.GONE);
				break;
			case 6:
				if(b)
					imageSaturday.setVisibility(View.VISIBLE);
				else 
					imageSaturday.setVisibility(View.GONE);
				break;
				
			default:
				break;
			}
		}
	}
	/**
	 * 处理后退按钮
	 */
	@Override
	public void onBackPressed() {
		// Opens the set screen for the edited item before the default back handling.
		// startActivity(DeviceTimeItem) also calls finish.
		startActivity(subInsTime);
		super.onBackPressed();
	}

	/**
	 * 打开设置界面
	 * @param subInsDeviceTime
	 */
	void startActivity(DeviceTimeItem subInsDeviceTime) {
		// Builds the same three extras that onCreate reads ("mac", "id", "isAdd"), so the set
		// screen can look up the same item by its id.
		final Intent intent = new Intent(this, DeviceTimeSetActivity.class);
		Bundle b = new Bundle();
		b.putString("mac", smartDevice.getDeviceMac());
		b.putInt("id", subInsDeviceTime.id);
		b.putBoolean("isAdd", isAdd);
		intent.putExtras(b);
		startActivity(intent);
		finish();
	}
}
