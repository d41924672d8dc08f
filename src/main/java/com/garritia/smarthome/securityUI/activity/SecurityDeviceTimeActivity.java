/*
 * Lists the timers of one device and lets the user open, add, toggle or delete them. onCreate
 * resolves the device by the intent's MAC and keeps it only if it is a DeviceTimeController. It
 * then turns on timer sync and registers event callbacks by method name; a sync event refreshes
 * the list through updateData, which reloads the adapter. Opening or adding a timer starts
 * SecurityTimeSetActivity with the timer's id and finishes this screen, and back returns to
 * SecurityDeviceInfoActivity for the same MAC. Unbind and offline events send the user to
 * SecurityMainActivity, and an app state change closes the screen.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.garritia.smarthome.securityUI.adapter.DeviceTimeAdapter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

public class SecurityDeviceTimeActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * The same object as smartDevice, seen through its timer interface; set in onCreate before
     * init so the adapter receives it.
     */
    DeviceTimeController iDeviceTime;
    private DeviceTimeAdapter deviceTimeSetAdapter;
    private ListView listView;
    private SmartDevice smartDevice;
    private TextView title;
    private Button title_add;
    private Button title_back;

    private void appStateChange(EventMessage eventMessage) {
        finish();
    }

    private void deviceTimeOut(EventMessage eventMessage) {
        // An offline event leads to the main screen only while the app is active, and only for the
        // same MAC as this device or for an event with no data. In any other app state the screen
        // just closes.
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            Intent intent = new Intent(this, SecurityMainActivity.class);
            if (eventMessage.data != null) {
                SmartDevice device = (SmartDevice) eventMessage.data;
                if (smartDevice.getDeviceMac().equals(device.getDeviceMac())) {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else {
            finish();
        }
    }

    private void init() {
        initView();
        initEvent();
    }

    // The callbacks are looked up by method name
    private void initEvent() {
        // Registered once in onCreate and removed only in onDestroy, so events still arrive while
        // the screen is stopped.
        EventBus.getInstance().register(this,
                "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "timeInfo");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk",
                "deviceTimeOut");
        EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK",
                "pushDeviceUnBing");
        EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK",
                "appStateChange");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_content);
        title.setText("定时设置");
        title_add = (Button) findViewById(R.id.title_add);
        title_back = (Button) findViewById(R.id.title_back);
        title_add.setVisibility(View.VISIBLE);
        title_add.setOnClickListener(this);
        title_back.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);
        // The adapter starts empty; its list is filled only when notifyDataSetChanged runs, here
        // through updateData in onResume or a sync event.
        deviceTimeSetAdapter = new DeviceTimeAdapter(this, iDeviceTime);
        listView.setAdapter(deviceTimeSetAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    private void pushDeviceUnBing(EventMessage eventMessage) {
        Intent intent = new Intent(this, SecurityMainActivity.class);
        // A device still in the manager's map has not been removed locally, so the screen stays;
        // only an unbound device that is gone from the map leads back to the main screen. Events
        // without data are ignored.
        if (eventMessage.data != null) {
            SmartDevice unboundDevice = (SmartDevice) eventMessage.data;
            if (unboundDevice != null) {
                SmartDeviceManage smartDeviceManage = SmartDeviceManage
                        .defaultManager();
                SmartDevice device = smartDeviceManage
                        .getDeviceHashMap().get(unboundDevice.getDeviceMac());
                if (device == null) {
                    startActivity(intent);
                }
            } else {

                startActivity(intent);
            }
        }

    }

    /**
     * Passes the add flag, a fixed isNeed flag, the device MAC and the timer id to the edit
     * screen, then finishes so this list is removed from the back stack.
     */
    private void startActivity(DeviceTimeItem item, boolean isAdd) {
        Intent intent = new Intent(this, SecurityTimeSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", isAdd);
        bundle.putBoolean("isNeed", true);
        bundle.putString("mac", smartDevice.getDeviceMac());
        bundle.putInt("id", item.id);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void timeInfo(EventMessage eventMessage) {
        if (eventMessage != null) {
            updateData();
        }
    }

    final void updateData() {
        if (deviceTimeSetAdapter != null)
            deviceTimeSetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the info screen is then started for the same MAC so back
        // leads to device details.
        super.onBackPressed();
        Intent intent = new Intent(SecurityDeviceTimeActivity.this,
                SecurityDeviceInfoActivity.class);
        intent.putExtra("mac", smartDevice.getDeviceMac());
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                Intent intent = new Intent(SecurityDeviceTimeActivity.this,
                        SecurityDeviceInfoActivity.class);
                intent.putExtra("mac", smartDevice.getDeviceMac());
                startActivity(intent);
                finish();
                break;
            case R.id.title_add:
                // A null item is taken to mean no free timer slot, and the case is only logged.
                DeviceTimeItem deviceTimeItem = iDeviceTime.newTimeItem();
                if (deviceTimeItem != null) {
                    startActivity(deviceTimeItem, true);
                    Logger.log("时间打印", "当前定时:" + deviceTimeItem.toString());
                } else {
                    Logger.log("定时数据已满,无法添加！");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_device_time);
        String mac = getIntent().getStringExtra("mac");
        if (mac != null) {
            SmartDeviceManage smartDeviceManage = SmartDeviceManage
                    .defaultManager();
            SmartDevice device = smartDeviceManage
                    .getDeviceHashMap().get(mac);
            // A device that does not implement DeviceTimeController has no timers to show, so the
            // screen closes before any view or event is set up.
            if (device != null && device instanceof DeviceTimeController) {
                smartDevice = device;
            } else {
                finish();
                return;
            }

            iDeviceTime = (DeviceTimeController) smartDevice;
            // Asks the device for its timers; its answer refreshes the list (timeInfo).
            iDeviceTime.setSyncEnabled(true);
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index,
                            long l) {
        DeviceTimeItem item = (DeviceTimeItem) adapterView
                .getItemAtPosition(index);
        // The tapped timer is marked as the one being edited before the edit screen starts.
        iDeviceTime.setEditItem(item);
        startActivity(item, false);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int index, long l) {
        DeviceTimeItem item = (DeviceTimeItem) adapterView
                .getItemAtPosition(index);
        if (item != null) {
            DeleteTimeDialogListener dialogListener = new DeleteTimeDialogListener(
                    this, item);
            DialogUtils.showSelectDialog(this,"定时状态", "删除此项定时", dialogListener);
        }
        // Returning true consumes the long press so the item click does not also open the editor.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the timers from the device each time the screen returns to the front.
        updateData();
    }

}
