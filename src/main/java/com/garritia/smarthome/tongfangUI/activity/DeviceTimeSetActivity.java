/*
 * Fetches the timer item by the "id" extra from the device's DeviceTimeController and fills
 * TimeSetView with its am/pm, hour and minute. The switch is filled from its enabled flag. Button,
 * wheel and switch events go to listener classes built with this activity. The controller's edit
 * is cancelled on back, and every exit finishes this screen after starting the next one.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.TimeSetListener;
import com.garritia.smarthome.tongfangUI.widget.TimeSetView;

/**
 * Edits one timer's time and enabled flag, saves or deletes it, and opens DeviceTimeWeekActivity
 * for its repeat days. The mac, id and isAdd extras come from DeviceTimeActivity.
 */
public class DeviceTimeSetActivity extends BaseActivity {

    DeviceTimeItem newSubInsTime;
    TimeSetView timesetview;
    private NavBarLayout laginNavBar;
    private TextView textView;
    private RelativeLayout relativeLayout;
    private SlipSwitch slipSwitch;
    private Button btndown, btnup;
    private boolean isAdd;
    SmartDevice smartDevice;
    DeviceTimeController iDeviceTime;

    /**
     * Any app state change closes the editor without cancelling the controller's edit.
     */
    private void appStateChange(EventMessage ms) {
        finish();
    }

    /**
     * While the app is ApplicationActivate, it opens MainSocketActivity for this device's mac or
     * for an event without a device. In other states it finishes.
     */
    private void deviceTimeOut(EventMessage ms) {
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            Intent in = new Intent(DeviceTimeSetActivity.this, MainSocketActivity.class);
            if (ms.data != null) {
                SmartDevice device = (SmartDevice) ms.data;
                if (smartDevice.getDeviceMac().equals(device.getDeviceMac())) {
                    startActivity(in);
                }
            } else {
                startActivity(in);
            }

        } else {
            finish();
        }

    }

    /**
     * The views must exist before initData writes the time into timesetview. Event handlers are
     * registered only after both steps.
     */
    private void init() {
        initView();
        initData();
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
        EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
        EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
    }


    private void initData() {
        // The item is prepared with the add flag before its time fields are read; in add mode it
        // may be filling in defaults.
        newSubInsTime.init(isAdd, true);
        String amPm = newSubInsTime.amPm;
        int hour = newSubInsTime.hour;
        int minute = newSubInsTime.minute;
        timesetview.setAmPm(amPm).setHour(hour).setMinute(minute);
    }


    private void initView() {
        btndown = (Button) findViewById(R.id.btn_down);
        // Delete is wired only for an existing item. In add mode the button keeps the visibility
        // the layout gives it.
        if (!isAdd) {
            btndown.setVisibility(View.VISIBLE);
            btndown.setOnClickListener(onClickListener);
        }
        btnup = (Button) findViewById(R.id.btn_up);
        btnup.setOnClickListener(onClickListener);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        textView = (TextView) findViewById(R.id.textView);
        timesetview = (TimeSetView) findViewById(R.id.time_set_view);
        timesetview.setOnTimeSetListener(onTimeSetListener);
        laginNavBar = (NavBarLayout) findViewById(R.id.laginNavBar);
        laginNavBar.setTittle("定时设置");
        laginNavBar.setLeftButtonClick(onClickListener);
        laginNavBar.setLeftButtonImage(R.drawable.nav_back);
        relativeLayout.setOnClickListener(onClickListener);
        slipSwitch = (SlipSwitch) findViewById(R.id.device_time_open);
        // The switch starts from the item's stored flag and only then gets its listener.
        slipSwitch.setChecked(newSubInsTime.enabled);
        slipSwitch.setOnSwitchListener(new DeviceTimeSwitchListener(this));
    }

    /**
     * Field initialisers run when the activity object is constructed, before onCreate, so both
     * listeners exist when initView attaches them.
     */
    private View.OnClickListener onClickListener = new DeviceTimeSetClickListener(this);


    private TimeSetListener onTimeSetListener = new DeviceTimeWheelListener(this);
    boolean isScroll = false;

    @Override
    public void onBackPressed() {
        // Cancels the controller's edit first, then reopens the list. super.onBackPressed runs
        // after finish() has already been called.
        iDeviceTime.cancelEdit();
        Intent intent = new Intent(DeviceTimeSetActivity.this, DeviceTimeActivity.class);
        intent.putExtra("mac", smartDevice.getDeviceMac());
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socket_time_set_layout);
        Bundle bundle = getIntent().getExtras();
        // A missing mac closes the screen; the lookup below also closes it for an unknown device
        // or one without timer support.
        String mac = bundle.getString("mac");
        if (mac != null) {
            SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
            if (device == null || !(device instanceof DeviceTimeController)) {
                finish();
                return;
            }
            smartDevice = device;
            iDeviceTime = (DeviceTimeController) device;
            // Bundle.getInt returns 0 when "id" is absent, so a missing id loads item 0.
            int id = bundle.getInt("id");
            newSubInsTime = iDeviceTime.getTimeItem(id);
            // Bundle.getBoolean defaults to false, so a missing flag is treated as editing an
            // existing item.
            isAdd = bundle.getBoolean("isAdd");
            if (!isAdd) {

                // modified is set here only for existing items, never for a new one.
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
        EventBus.getInstance().unregister(this);
    }

    /**
     * Passes the same mac, id and isAdd on, so the week screen can load the same item the same
     * way. This screen then finishes.
     */
    void startActivity(DeviceTimeItem item) {
        Intent intent = new Intent(DeviceTimeSetActivity.this, DeviceTimeWeekActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mac", smartDevice.getDeviceMac());
        bundle.putInt("id", item.id);
        bundle.putBoolean("isAdd", isAdd);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Reacts to any device's pushed unbind. When that device is no longer in the map, it opens
     * MainSocketActivity without finishing this screen.
     */
    private void pushDeviceUnBing(EventMessage ms) {
        Intent in = new Intent(DeviceTimeSetActivity.this, MainSocketActivity.class);
        if (ms.data != null) {
            SmartDevice d = (SmartDevice) ms.data;
            if (d != null) {
                SmartDevice sd = SmartDeviceManage.defaultManager().getDeviceHashMap().get(d.getDeviceMac());
                if (sd == null) {
                    startActivity(in);
                }
            } else {
                startActivity(in);
            }
        }
    }
}
