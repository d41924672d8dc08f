/*
 * Shows the hint screen for adding a device by scanning a QR code. The device name and hint
 * picture are chosen from the type and version passed in the launching intent. onCreate reads the
 * extras first, then getView wires the title, picture and buttons, whose listeners receive this
 * activity.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.DeviceConstants;

public class SecurityAdddeviceHint extends BaseActivity {
    private TextView deviceTypeName;
    private ImageView deviceHintIV;
    private Button next;
    private Button  title_back;
    private TextView title_content;
    private Intent intent;
    String mac;
    private int type;
    private int version;


    public void getView() {
        title_content = (TextView) findViewById(R.id.title_content);
        title_content.setText("扫描二维码添加设备");
        title_back = (Button) findViewById(R.id.title_back);
        title_back.setOnClickListener(new AddDeviceHintCloseListener(this));

        deviceTypeName=(TextView) findViewById(R.id.deviceTypeName);
        deviceTypeName.setText(DeviceConstants.getDeviceTypeName(type, version));

        deviceHintIV=(ImageView)findViewById(R.id.deviceHintIV);
        // Types 1 and 2 share one picture, type 3 has its own, and any other type falls back to
        // the first picture; with no type extra, type defaults to 1 and the second picture shows.
        if(type==2||type==1){
            deviceHintIV.setImageResource(R.drawable.security_add_hint2);
        }else if(type==3){
            deviceHintIV.setImageResource(R.drawable.security_add_hint3);
        }else{
            deviceHintIV.setImageResource(R.drawable.security_add_hint1);
        }



        next=(Button)findViewById(R.id.next);
        next.setOnClickListener(new AddDeviceHintWifiListener(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_adddevice_hint);

        // Extras must be read before getView, which uses type and version; both default to 1 when
        // absent.
        intent = getIntent();
        mac = intent.getStringExtra("mac");
        type = intent.getIntExtra("type", 1);
        version = intent.getIntExtra("version",1);

        getView();


    }


}
