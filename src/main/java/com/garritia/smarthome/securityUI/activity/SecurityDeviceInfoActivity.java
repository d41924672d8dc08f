/*
 * Shows the detail screen of one socket device, found by the MAC address in the launching intent,
 * with back and timer entries whose listeners receive this activity. The screen closes itself when
 * the MAC is missing or empty, or when the device map has no socket device for it. It also closes
 * when an offline or app state event arrives while it is registered.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SocketDevice;

public class SecurityDeviceInfoActivity extends BaseActivity {
    String mac;
    private SocketDevice socket;
    private RelativeLayout timeLayout;
    private Button back;
    private TextView title;

    // Invoked by name through EventBus
    private void deviceTimeOut(EventMessage eventMessage) {
        finish();
    }

    public void clickListener() {

    }

    public void getView() {

        title = (TextView) findViewById(R.id.title_content);
        title.setText("设备详情");
        back = (Button) findViewById(R.id.title_back);
        back.setOnClickListener(new DeviceInfoBackListener(this));
        timeLayout = (RelativeLayout) findViewById(R.id.timeLayout);
        timeLayout.setOnClickListener(new DeviceInfoTimeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_device_info);
        mac = getIntent().getStringExtra("mac");
        // An empty or absent MAC cannot be looked up, so the screen ends before any view is bound.
        if (mac == null || mac.equals("")) {
            finish();
            return;
        }

        SmartDeviceManage smartDeviceManage = SmartDeviceManage
                .defaultManager();
        SmartDevice device = smartDeviceManage
                .getDeviceHashMap().get(mac);

        if (device != null && device instanceof SocketDevice) {
            socket = (SocketDevice) device;
        } else {
            finish();
        }



        getView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both events go to deviceTimeOut, so going offline or an app state change closes the
        // screen; registration happens on every resume and is removed in onStop.
        EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk",
                "deviceTimeOut");
        EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK",
                "deviceTimeOut");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }


}
