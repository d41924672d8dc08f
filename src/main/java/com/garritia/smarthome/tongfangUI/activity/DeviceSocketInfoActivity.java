/*
 * Shows one socket device, chosen by the "mac" extra, with its name, an upgrade entry and a bind
 * switch. onCreate looks the device up in SmartDeviceManage's map and finishes if it is missing or
 * not a SocketDevice. Otherwise it builds the views and then registers the event handlers. Switch
 * moves open confirm dialogs whose listener classes get this activity. Bind and unbind results,
 * pushed bind changes and app state changes arrive as events and set the switch or close the
 * screen. The timer and rename rows open other screens and finish this one. onDestroy unregisters
 * from the bus and stops the socket's upgrade manager.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RDeviceBind;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.DeviceUpdateStatusListener;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.SwitchListener;

public class DeviceSocketInfoActivity extends BaseActivity implements View.OnClickListener, SwitchListener {
    private ImageView deviceupdate;
    private TextView deviceinfo, deviceName;
    private RelativeLayout devicetimelayout, devicenamelayout;
    SlipSwitch devicebinding;
    /**
     * Replaced in onCreate by the "mac" extra, which may be null; a null or empty value closes the
     * screen.
     */
    private String mac = "";
    private NavBarLayout laginNavBar;
    /**
     * Taken from the manager's map in onCreate; pushDeviceUnBing may swap it for the map's current
     * entry for the same mac.
     */
    SocketDevice socket;
    /**
     * Built with a reference to this activity at construction time, before onCreate runs.
     */
    DeviceUpdateStatusListener onDeviceUpdateStatus = new DeviceSocketUpgradeListener(this);

    /**
     * Each call pairs an event name with the name, as a string, of one of the private handler
     * methods below, so renaming a handler means changing its string here too.
     */
    private void addEvent() {
        EventBus.getInstance().register(this, "DEVICE_BIND_CALLBACK", "deviceBing");
        EventBus.getInstance().register(this, "DEVICE_UNBIND_CALLBACK", "deviceUnBing");
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
        EventBus.getInstance().register(this, "PUSH_DEVICE_BIND_CALLBACK", "pushDeviceBing");
        EventBus.getInstance().register(this, "PUSH_DEVICE_UNBIND_CALLBACK", "pushDeviceUnBing");
        EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
    }

    /**
     * Closes any dialog, stops the upgrade manager and closes the screen whenever the app state
     * changes, whatever the new state is.
     */
    private void appStateChange(EventMessage ms) {
        DialogUtils.dismissDialog();
        socket.getUpgradeManager().stop();
        finish();
        Logger.log("事件测试", "--------------------->appStateChange");
    }

    /**
     * Result of a bind request. Bean.OK shows a success dialog, sets the switch on and calls
     * getUserDevices on the current user. Bean.TOAST shows the status message and turns the switch
     * back off. Any other mode turns it off without a message. A null message is ignored.
     */
    private void deviceBing(EventMessage ms) {
        if (ms != null) {
            RDeviceBind msg = (RDeviceBind) ms.data;
            if (msg.mode() == Bean.OK) {
                DialogUtils.showTipOneButtonDialog(this, "设备绑定", "设备绑定成功", "确定", new DeviceSocketInfoCancelClickListener(this));
                devicebinding.setChecked(true);
                UserManage.getShare().getUser().getUserDevices();
            } else if (msg.mode() == Bean.TOAST) {
                Logger.toast(msg.getStatusMsg());
                devicebinding.setChecked(false);
            } else {
                devicebinding.setChecked(false);
            }
        }
    }

    /**
     * Only while the app state is ApplicationActivate does it dismiss the dialog and open
     * MainSocketActivity. This happens when the event names this socket's mac or carries no
     * device. An event for a different mac does nothing. In any other app state the screen just
     * finishes.
     */
    private void deviceTimeOut(EventMessage ms) {
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            DialogUtils.dismissDialog();
            Intent in = new Intent(DeviceSocketInfoActivity.this, MainSocketActivity.class);
            if (ms.data != null) {
                SmartDevice device = (SmartDevice) ms.data;
                if (socket.getDeviceMac().equals(device.getDeviceMac())) {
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
     * Result of an unbind request, mirroring deviceBing. On Bean.OK the device is removed from the
     * manager and the switch goes off. On Bean.TOAST or any other mode the switch goes back on,
     * because the unbind did not happen.
     */
    private void deviceUnBing(EventMessage ms) {
        if (ms != null) {
            RDeviceBind msg = (RDeviceBind) ms.data;
            if (msg.mode() == Bean.OK) {
                // Removed before the dialog is shown, so a later lookup by this mac in the
                // manager's map finds nothing.
                SmartDeviceManage.defaultManager().deleteSmartDeviceInfo(socket);
                DialogUtils.showTipOneButtonDialog(this, "解除绑定", "设备已解除绑定", "确定", new DeviceSocketInfoCloseClickListener(this));
                devicebinding.setChecked(false);
            } else if (msg.mode() == Bean.TOAST) {
                Logger.toast(msg.getStatusMsg());
                devicebinding.setChecked(true);
            } else {
                devicebinding.setChecked(true);
            }
        }
    }

    /**
     * Ends in updateView, which reads socket, so socket must be assigned before this runs
     * (onCreate does so).
     */
    private void initView() {
        deviceupdate = (ImageView) findViewById(R.id.device_update);
        deviceinfo = (TextView) findViewById(R.id.device__update_info);
        devicetimelayout = (RelativeLayout) findViewById(R.id.device_time_layout);
        devicetimelayout.setOnClickListener(this);
        devicebinding = (SlipSwitch) findViewById(R.id.device_binding);
        devicebinding.setOnSwitchListener(this);
        devicenamelayout = (RelativeLayout) findViewById(R.id.device_name_layout);
        devicenamelayout.setOnClickListener(this);
        deviceName = (TextView) findViewById(R.id.device_Name);
        laginNavBar = (NavBarLayout) findViewById(R.id.laginNavBar);
        laginNavBar.setLeftButtonImage(R.drawable.nav_back);
        laginNavBar.setLeftButtonClick(this);
        laginNavBar.setTittle("设备详情");
        updateView();
    }

    /**
     * Checks the switch for a pushed bind event of this screen's device.
     */
    private void pushDeviceBing(EventMessage ms) {
        if (ms.data != null && ((SmartDevice) ms.data).getDeviceMac().equals(socket.getDeviceMac())) {
            devicebinding.setChecked(true);
        }
    }

    /**
     * Pushed unbind of this screen's device; other devices' events are passed over. The screen
     * closes if the device is gone from the manager's map. If it is still listed, socket is
     * rebound to that entry and shown as unbound. An event with null data is ignored.
     */
    private void pushDeviceUnBing(EventMessage ms) {
        if (ms.data != null) {
            SmartDevice d = (SmartDevice) ms.data;
            if (d != null) {
                // Pushed unbinds for other devices leave this screen untouched.
                if (!d.getDeviceMac().equals(socket.getDeviceMac())) {
                    return;
                }
                // A second lookup by mac decides whether the device is still known to the manager.
                SmartDevice sd = SmartDeviceManage.defaultManager().getDeviceHashMap().get(d.getDeviceMac());
                if (sd == null) {
                    DialogUtils.dismissDialog();
                    finish();
                } else {
                    socket = (SocketDevice) sd;
                    devicebinding.setChecked(false);
                }
            } else {
                // This branch cannot run, because d is the same non-null ms.data checked on the
                // outer if.
                DialogUtils.dismissDialog();
                finish();
            }

        }
    }

    /**
     * Runs only from initView. The token text and the clickable upgrade icon appear only when
     * network flag 1 and operating state 1 are both set. Otherwise the icon is swapped and never
     * gets a click listener, so it stays inert for the life of the screen.
     */
    private void updateView() {
        if (socket.hasNetworkFlag(1) && socket.hasOperatingState(1)) {
            deviceinfo.setVisibility(View.VISIBLE);
            deviceinfo.setText(socket.getToken());
            deviceupdate.setImageResource(R.drawable.device_update);
            deviceupdate.setOnClickListener(this);
        } else {
            deviceinfo.setVisibility(View.GONE);
            deviceupdate.setImageResource(R.drawable.device_update_no);
        }
        // An empty session id means no login, so the switch is off whatever the device reports.
        // With a session, the switch follows operating state 4.
        if (LoginSession.getSessionId().equals("")) {
            devicebinding.setChecked(false);
        } else {
            devicebinding.setChecked(socket.hasOperatingState(4));
        }
        deviceName.setText(socket.getDeviceName());

    }

    @Override
    public void onClick(View view) {
        // Built before the switch so both navigation cases carry the mac; the update and back
        // cases ignore it.
        Intent intent = new Intent();
        intent.putExtra("mac", socket.getDeviceMac());
        switch (view.getId()) {
            case R.id.device_update:

                // Confirm and cancel are handled by listener objects that receive this activity.
                DialogUtils.showTipTwoButtonDialog(this, "设备升级", "是否升级设备", "确定", "取消", new DeviceSocketInfoUpdateClickListener(this), new DeviceSocketInfoDialogClickListener(this));


                break;

            case R.id.navLeftBtn:
                finish();
                break;
            // Finishes this screen. DeviceTimeActivity's back paths restart it with the same mac.
            case R.id.device_time_layout:
                intent.setClass(DeviceSocketInfoActivity.this, DeviceTimeActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.device_name_layout:
                // Renaming needs operating state 4 and a non-empty session id. If either is
                // missing, only a toast is shown.
                if (socket.hasOperatingState(4) && !LoginSession.getSessionId().equals("")) {
                    intent.setClass(DeviceSocketInfoActivity.this, AlterNameActivity.class);
                    intent.putExtra("CODE", AlterNameActivity.ALTER_DEVICE_NAME_CODE);
                    intent.putExtra("mac", socket.getDeviceMac());
                    startActivity(intent);
                    finish();
                } else {
                    Logger.toast("设备必须绑定后，方可修改名称");
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.socket_info_layout);
        mac = getIntent().getStringExtra("mac");
        if (mac != null && !mac.equals("")) {
            SmartDevice device = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
            // The instanceof test guards the cast below. A device of another type closes the
            // screen.
            if (device == null || !(device instanceof SocketDevice)) {
                finish();
                return;
            }
            socket = (SocketDevice) device;
            // Views come first because updateView and the handlers use them. Events are registered
            // only once socket and views exist.
            initView();
            addEvent();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("事件测试", "onDestroy");
        DialogUtils.dismissDialog();
        EventBus.getInstance().unregister(this);  // 注销监听
        // socket stays null when onCreate finished early, so the stop call is guarded.
        if (socket != null) {
            socket.getUpgradeManager().stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the name each time the screen becomes visible, for example after a rename. A
     * finish() inside onCreate skips onStart, so socket is set here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        deviceName.setText(socket.getDeviceName());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called when the user flips the switch. With no user, it shows a toast and resets the switch
     * to operating state 4. Turning it off asks to confirm an unbind. Turning it on needs a
     * non-empty session id and network flag 1. If either is missing, the switch resets to off;
     * otherwise a bind confirm dialog opens.
     */
    @Override
    public void onSwitched(boolean on) {
        UserInfo u = UserManage.getShare().getUser();
        if (u != null) {
            if (!on) {
                DialogUtils.showTipTwoButtonDialog(this, "解除绑定", "该设备为远程设备\r\n解绑后不在当前局域网下\r\n将从您的设备列表里消失", "确定", "取消", new UnbindUserClickListener(this, u), new EnableBindingClickListener(this));
            } else {
                if (LoginSession.getSessionId().equals("")) {
                    Logger.toast("未登录无法绑定");
                    devicebinding.setChecked(false);
                } else {
                    if (!socket.hasNetworkFlag(1)) {
                        Logger.toast("只能绑定局域网设备");
                        devicebinding.setChecked(false);
                    } else {
                        DialogUtils.showTipTwoButtonDialog(this, "设备绑定", "是否要绑定该设备", "确定", "取消", new BindUserClickListener(this, u), new DisableBindingClickListener(this));
                    }
                }
            }
        } else {
            Logger.toast("请先登录账号");
            // Puts the switch back to what the device reports, undoing the user's move.
            devicebinding.setChecked(socket.hasOperatingState(4));
        }
    }
}
