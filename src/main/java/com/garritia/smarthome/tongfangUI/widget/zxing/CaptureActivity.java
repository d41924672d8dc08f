package com.garritia.smarthome.tongfangUI.widget.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.securityUI.activity.SecurityAdddeviceHint;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;
import com.garritia.smarthome.tongfangUI.activity.DeviceWifiSetActivity;
import com.garritia.smarthome.tongfangUI.activity.FamilyUserInfoActivity;
import com.garritia.smarthome.util.Logger;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scans a QR code with the camera. Started with the int extra "CODE": 1 a user's card (opens
 * FamilyUserInfoActivity with extra "result"), 2 a device (opens the Wi-Fi setup with extra
 * "mac"; from the security app's main screen its add-device hint first). The camera's preview
 * frames are decoded one at a time until a code is found.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Logger.log("扫描", "camera: " + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (!decode(data, size.width, size.height)) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Decodes one frame whose first width * height bytes are its luminance, as the camera's
     * preview frames have it, and hands a code found on to the next screen.
     *
     * @return whether the frame held a QR code
     */
    public boolean decode(byte[] data, int width, int height) {
        String text;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
        } catch (ReaderException e) {
            return false;
        }
        Intent intent;
        if (getIntent().getIntExtra("CODE", 0) == 1) {
            intent = new Intent(this, FamilyUserInfoActivity.class).putExtra("result", text);
        } else if (AppController.getInstance().getCurrentActivity() instanceof SecurityMainActivity) {
            intent = new Intent(this, SecurityAdddeviceHint.class).putExtra("mac", text);
        } else {
            intent = new Intent(this, DeviceWifiSetActivity.class).putExtra("mac", text);
        }
        startActivity(intent);
        finish();
        return true;
    }
}
