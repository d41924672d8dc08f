/*
 * Walks the user through handing the phone's current Wi-Fi name and a typed password to a security
 * device, then waits for that device to report itself on the LAN. onCreate reads the target MAC
 * from the "mac" intent extra and registers for "LAN_OK" events. onResume fills in the connected
 * SSID, or switches to the no-Wi-Fi hint. Pressing next swaps the form for a spinning search view
 * and starts an 80-second countdown timer and a WifiConnectThread. The shared state field decides
 * which result panel hintShow draws, and the timer and event registration are both released in
 * onDestroy.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.DeviceConstants;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.comm.SendLanTask;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;

public class SecurityDeviceWifiSetActivity extends BaseActivity implements View.OnClickListener {
	private Button titile_back;//返回按钮
	private TextView title_content;//标题内容
	private TextView tv_wifi_name;//WIFI名称
	EditText et_wifi_password;// 密码输入
	Button btn_next;// 下一步
	/**
	 * Android returns a UTF-8 SSID wrapped in double quotes, so every quote character is stripped;
	 * for example "\"Home\"" becomes Home.
	 */
	private String getConnectWifiSsid() {
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		Log.d("wifiInfo", wifiInfo.toString());
		Log.d("SSID", wifiInfo.getSSID().replace("\"", ""));
		return wifiInfo.getSSID().replace("\"", "");
	}

	private void hideInput() {
		// Uses the password field's window token to close the keyboard, then drops the field's
		// focus before the search view is shown.
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

		inputMethodManager.hideSoftInputFromWindow(
				et_wifi_password.getWindowToken(), 0);
		et_wifi_password.clearFocus();
	}

	private void initData() {
		// Runs on every resume; without Wi-Fi the NOWIFI panel replaces the form, and the SSID
		// text is still set afterwards.
		if (!isWifiConnected(this)) {
			state = WifiSetState.NOWIFI;
			hintShow();
		}
		tv_wifi_name.setText(getConnectWifiSsid());
	}

	private void initEvent() {
		// The third argument is the handler's method name, so it must match lanOK exactly.
		EventBus.getInstance().register(this, "LAN_OK", "lanOK");
	}

	private void initView() {
		// Every view looked up here is used by initData and hintShow, so this must run before
		// onResume.
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("连接WLAN");	//设置标题

		titile_back = (Button) findViewById(R.id.title_back);
		titile_back.setOnClickListener(new WifiSetBackListener(this));

		tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);// WiFi名称
		et_wifi_password = (EditText) findViewById(R.id.et_wifi_password);// WiFi密码
		btn_next = (Button) findViewById(R.id.btn_next);// 下一步
		et_wifi_password.setOnClickListener(this);
		btn_next.setOnClickListener(this);

		// 提示框
		rl_device_hint = (LinearLayout) findViewById(R.id.rl_device_hint);
		hintTV = (TextView) findViewById(R.id.hintTV);
		hintIV = (ImageView) findViewById(R.id.hintIV);
		ll_wifi_set = (LinearLayout) findViewById(R.id.ll_wifi_set);
		hintBT = (Button) findViewById(R.id.hintBT);
		hintBT.setOnClickListener(this);

		addDeviceIV = (ImageView) findViewById(R.id.addDeviceIV);
		addDevice = (LinearLayout) findViewById(R.id.addDevice);

		textChangeListener();
	}

	public static boolean isWifiConnected(final Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only the Wi-Fi network entry is checked, so a phone on mobile data alone counts as not
		// connected.
		final NetworkInfo networkInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo.isConnected();
	}

	/**
	 * EventBus calls this by the method name "lanOK" given in initEvent, so renaming it silently
	 * breaks delivery. Only the device of the MAC in the "mac" extra (the scanned QR text) ends the
	 * flow as SUCCESS. Any other device is ignored.
	 */
	private void lanOK(EventMessage m) {
		if (m != null) {
			SmartDevice device = (SmartDevice) m.data;
			if (device != null&&device.getDeviceMac().equals(DeviceHelper.convertMac(mac))) {
				state = WifiSetState.SUCCESS;
				hintShow();
			}
		}
	}

	SendLanTask connect;

	private void searchAnimation() {
		// Spins the icon about its centre, 1.5 s per turn; a repeat count of 60 gives 61 turns,
		// about 91.5 s, which outlasts the 80 s countdown, so hintShow's clearAnimation is what
		// normally stops it.
		RotateAnimation rotate = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(1500);
		rotate.setRepeatCount(60);
		addDeviceIV.startAnimation(rotate);
	}

	private void textChangeListener() {
		et_wifi_password.addTextChangedListener(new WifiPasswordWatcher(this));
	}

	private Button hintBT;
	private ImageView hintIV;
	private TextView hintTV;
	private LinearLayout rl_device_hint,ll_wifi_set;
	LinearLayout addDevice;
	ImageView addDeviceIV;
	// 显示状态
	public void hintShow() {
		// Before drawing a result this disables DeviceConstants.debugEnabled, stops the spinner
		// and cancels the timer. It then nulls the timer so onDestroy does not cancel it a second
		// time.
		DeviceConstants.debugEnabled = false;
		addDeviceIV.clearAnimation();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		rl_device_hint.setVisibility(View.VISIBLE);
		ll_wifi_set.setVisibility(View.GONE);
		addDevice.setVisibility(View.GONE);
		// 连接设备失败
		if (state == WifiSetState.FAIL) {
			hintIV.setImageResource(R.drawable.add_error);
			hintTV.setText("设备添加失败");
			hintBT.setVisibility(View.VISIBLE);
		}
		// 没有连接WiFi
		else if (state == WifiSetState.NOWIFI) {
			hintIV.setImageResource(R.drawable.add_error);
		    hintTV.setText("您当前没有连接到WIFI\n  请连接WIFI后重试！");
			hintBT.setVisibility(View.GONE);
		}
		// 连接设备成功
		else {
			hintIV.setImageResource(R.drawable.add_ok);
			hintTV.setText("您的设备已经添加成功");
			hintBT.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_wifi_password://密码框
			DialogUtils.dismissPopup();
			et_wifi_password.requestFocus();
			break;
		case R.id.btn_next://下一步按钮
			// The password and displayed SSID are copied into fields before the worker thread is
			// started below.
			passWord = et_wifi_password.getText().toString();
			ssid = tv_wifi_name.getText().toString();
			// An empty SSID returns here, before any view, timer or thread is touched.
			if(TextUtils.isEmpty(ssid)){//判断ssid为空，返回
				Logger.toast("当前wifi名称不能为空名称");
				return;
			}
			ll_wifi_set.setVisibility(View.GONE);
			addDevice.setVisibility(View.VISIBLE);
			title_content.setText("添加设备");
			searchAnimation();
			hideInput();
			// The countdown runs 80,000 ms in 1,000 ms ticks, giving 80 ticks before it finishes.
			countDownTimer = new WifiSetCountDownTimer(this, 80000, 1000);
			countDownTimer.start();
			WifiConnectThread wifiConnectThread = new WifiConnectThread(this);
			wifiConnectThread.start();
			break;
		case R.id.hintBT:
			// hintBT is visible only on the FAIL panel, so this simply closes the screen after a
			// failure.
			this.finish();
			break;
		}
	}

	/**
	 * Stays null until initData or lanOK assigns it.
	 */
	WifiSetState state;// WiFi连接状态
	String ssid = "";// WiFi帐号
	String passWord = "";// WiFi密码
	/**
	 * onCreate overwrites this with the "mac" extra, which is null if the launching intent did not
	 * supply one.
	 */
	String mac="";
	private WifiSetCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_securitydevicewifi_set);
		mac = getIntent().getStringExtra("mac");
		initEvent();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops lanOK from being delivered to a destroyed activity; the timer is
		// cancelled only if hintShow has not already done so.
		EventBus.getInstance().unregister(this);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}


}
