/*
 * Lists the timers of one device that implements DeviceTimeController, found in
 * SmartDeviceManage's map by the "mac" extra. onCreate turns on sync for the controller and builds
 * a TimeListAdapter over it. The list refreshes on the synchronisation event and on every resume.
 * Tapping an item marks it for editing and opens DeviceTimeSetActivity. The add button asks the
 * controller for a new item and opens the same screen in add mode. A long press offers deletion,
 * and both back paths reopen DeviceSocketInfoActivity with the same mac.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.garritia.smarthome.tongfangUI.adapter.TimeListAdapter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

public class DeviceTimeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView listView;
    private NavBarLayout navbar;
    /**
     * Same object as smartDevice, seen through the timer interface. Both are set together in
     * onCreate.
     */
    DeviceTimeController iDeviceTime;
    private SmartDevice smartDevice;

    private void appStateChange(EventMessage ms) {
        finish();
    }

    /**
     * Same rule as the socket info screen: while the app is ApplicationActivate, it opens
     * MainSocketActivity for a matching mac or a device-less event. In other states it finishes.
     * No dialog is dismissed here.
     */
    private void deviceTimeOut(EventMessage ms) {
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            Intent in = new Intent(DeviceTimeActivity.this, MainSocketActivity.class);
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
     * initView builds the adapter from iDeviceTime before any event can call updateData.
     */
    private void init() {
        initView();
        initEvent();
    }

    private void initEvent() {
        EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "timeInfo");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
        EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
        EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");

    }

    private void initView() {
        navbar = (NavBarLayout) findViewById(R.id.navbar);
        navbar.setTittle("定时设置");
        navbar.setLeftButtonClick(this);
        navbar.setRightButtonClick(this);
        navbar.setLeftButtonImage(R.drawable.nav_back);
        navbar.setRightButtonImage(R.drawable.add_device_time);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is given the controller itself, not a list copy, so notifyDataSetChanged is
        // all a refresh needs.
        deviceTimeSetAdapter = new TimeListAdapter(this, iDeviceTime);
        listView.setAdapter(deviceTimeSetAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    /**
     * Unlike the info screen, it does not compare the mac with this screen's device. Any pushed
     * unbind whose device is gone from the map opens MainSocketActivity, and this screen is not
     * finished.
     */
    private void pushDeviceUnBing(EventMessage ms) {
        Intent in = new Intent(DeviceTimeActivity.this, MainSocketActivity.class);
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

    /**
     * Passes isAdd, mac and the item id. DeviceTimeSetActivity reads these to fetch the same item
     * with getTimeItem(id). This screen then finishes.
     */
    private void startActivity(DeviceTimeItem item, boolean isAdd) {
        Intent intent = new Intent(DeviceTimeActivity.this, DeviceTimeSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", isAdd);
        bundle.putString("mac", smartDevice.getDeviceMac());
        bundle.putInt("id", item.id);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void timeInfo(EventMessage ms) {
        if (ms != null) {
            updateData();
        }
    }

    /**
     * Does nothing until initView has created the adapter.
     */
    final void updateData() {
        if (deviceTimeSetAdapter != null) {
            deviceTimeSetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * super already finishes this screen. The info screen is then started explicitly so it comes
     * back with the same mac.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(DeviceTimeActivity.this, DeviceSocketInfoActivity.class);
        intent.putExtra("mac", smartDevice.getDeviceMac());
        startActivity(intent);
        finish();
    }

    private TimeListAdapter deviceTimeSetAdapter;

    @Override
    public void onClick(View view) {
        DeviceTimeItem item;
        switch (view.getId()) {
            case R.id.navRightBtn:
                // A null item means the controller has no room for another timer, so only a toast
                // is shown.
                item = iDeviceTime.newTimeItem();
                if (item != null) {
                    startActivity(item, true);
                    Logger.log("时间打印", "当前定时:" + item.toString());
                } else {
                    Logger.toast("定时数据已满,无法添加！");
                }
                break;
            case R.id.navLeftBtn:
                Intent intent = new Intent(DeviceTimeActivity.this, DeviceSocketInfoActivity.class);
                intent.putExtra("mac", smartDevice.getDeviceMac());
                startActivity(intent);
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socket_time_layout);
        // Only null is rejected here. An empty mac finds no device in the map and closes the
        // screen at the next check.
        String mac = getIntent().getStringExtra("mac");
        if (mac != null) {
            SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
            if (device == null || !(device instanceof DeviceTimeController)) {
                finish();
                return;
            }
            smartDevice = device;
            iDeviceTime = (DeviceTimeController) device;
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is registered as the one being edited before the editor opens in non-add mode.
        DeviceTimeItem timeItem = (DeviceTimeItem) parent.getItemAtPosition(position);
        iDeviceTime.setEditItem(timeItem);
        startActivity(timeItem, false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DeviceTimeItem item = (DeviceTimeItem) parent.getItemAtPosition(position);

        if (item != null) {
            // Deletion is left to the listener, which gets both this activity and the item.
            DialogUtils.showSelectDialog(this, "定时状态", "删除此项定时", new DeleteTimerClickListener(this, item));
        }
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}
