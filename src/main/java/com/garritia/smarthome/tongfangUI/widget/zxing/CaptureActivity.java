package com.garritia.smarthome.tongfangUI.widget.zxing;

import android.app.Activity;
import android.os.Bundle;

/**
 * Scans a QR code with the camera. Started with the int extra "CODE": 1 a user's card (opens
 * FamilyUserInfoActivity with extra "result"), 2 a device (opens the Wi-Fi setup with extra
 * "mac").
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("TODO issue 11");
    }
}
