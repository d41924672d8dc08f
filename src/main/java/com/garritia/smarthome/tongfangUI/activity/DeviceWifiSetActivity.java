/*
 * Walks the user through putting a device onto a Wi-Fi network. onCreate requires a "mac" extra of
 * at least 16 characters and decodes it with DeviceHelper.decodeQrCode. It then builds the AP name
 * from the "guru-" prefix and turns on AP mode in AppController, or finishes if any of this fails.
 * The user picks an SSID from the list that DeviceNetModeManage returns and types a password. Next
 * then starts a quick-connect thread, a connect thread and a scale animation, and results come
 * back through DeviceNetModeResultHandler and DeviceWifiHandler. startActivity(int) removes the
 * device and clears AP mode before navigating, and onDestroy disconnects AP mode.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.manage.DeviceNetModeManage;
import com.garritia.smarthome.bll.manage.DeviceNetModeManage.DeviceNetModeResult;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.HomeApp;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceWifiSetActivity extends BaseActivity implements View.OnClickListener {

	private TextView title_content;
	private Button titile_back;

    private LinearLayout ll_wifi_set;
    private LinearLayout ll_wifi_name;
    EditText tv_wifi_name;
    private ImageView iv_line;
    EditText et_wifi_password;
    Button btn_next;

    private RelativeLayout rl_device_search;
    ImageView iv_search;
    ProgressBar pb_progress;
    private Button btn_conn_cancel;

    HomeApp homeApp;
	DeviceNetModeManage deviceNetModeManage;
	/**
	 * Handed to deviceNetModeManage in initData, which is how connection results reach this
	 * screen.
	 */
	private DeviceNetModeResult deviceNetModeResult = new DeviceNetModeResultHandler(this);
	
	/**
	 * The decoded QR code is appended to this prefix to form apSsidMac.
	 */
	public static final String SOCKET_AP_SSID = "guru-";//设备AP热点名称前缀

	/**
	 * ssid and passWord are read from the two fields only when Next is tapped.
	 */
	String ssid = "";
	String apSsidMac = "";
	String passWord = "";
	String mac = "";

    List<String> wifiList;
	
	/** 创建界面 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicewifi_set);
		wifiList = new ArrayList<String>();
		isShow = true;
		
		homeApp = (HomeApp) getApplication();
		
		mac = this.getIntent().getStringExtra("mac");
		// A missing MAC, one shorter than 16 characters, or one that decodes to an empty string
		// finishes the screen without initView or initData. deviceNetModeManage then stays null,
		// which is what onDestroy's null check handles.
		if(mac != null && mac.length() >= 16)
		{
			String decodeQrCode = DeviceHelper.decodeQrCode(mac);

			if (!decodeQrCode.equals("")) {
				apSsidMac = SOCKET_AP_SSID + decodeQrCode;
				
				Logger.log("AP测", apSsidMac);
				AppController.getInstance().setApMode(true);
				
				initView();
				initData();
			}
			else
			{
				Logger.log("设备二维码解析失败");
				finish();
			}
		}
		else
		{
			Logger.log("设备二维码解析失败");
			finish();
		}
	}
	
	
	/**
	 * 初始化页面
	 */
	private void initView()
	{
		title_content = (TextView) findViewById(R.id.title_content);
		title_content.setText("添加设备");
		titile_back = (Button) findViewById(R.id.title_back);
		titile_back.setOnClickListener(new DeviceWifiCloseListener(this));
		
		ll_wifi_set = (LinearLayout) findViewById(R.id.ll_wifi_set);
		ll_wifi_name = (LinearLayout) findViewById(R.id.ll_wifi_name);
		tv_wifi_name = (EditText) findViewById(R.id.tv_wifi_name);
		iv_line = (ImageView) findViewById(R.id.iv_line);
		et_wifi_password = (EditText) findViewById(R.id.et_wifi_password);
		btn_next = (Button) findViewById(R.id.btn_next);

		rl_device_search = (RelativeLayout) findViewById(R.id.rl_device_search);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
		btn_conn_cancel = (Button) findViewById(R.id.btn_conn_cancel);
		
		ll_wifi_name.setOnClickListener(this);
		et_wifi_password.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_conn_cancel.setOnClickListener(this);

		textChangeListener();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		deviceNetModeManage = new DeviceNetModeManage(this);
		deviceNetModeManage.setOnDeviceNetModeResult(deviceNetModeResult);
		
		// The old list is cleared and then replaced by the list getWifiList returns. The first
		// SSID, if there is one, fills the name field.
		wifiList.clear();
        wifiList = deviceNetModeManage.getWifiList();

        Logger.log("WIFI列表", wifiList + "!!!");

		if(wifiList.size() > 0)
		{
			tv_wifi_name.setText(wifiList.get(0));
		}
	}
	
	/**
	 * 按钮点击事件
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			/** WIFI名称TextView */
			case R.id.ll_wifi_name:
				hideInput();
				// Tapping the name row toggles the SSID popup anchored under iv_line. A choice in
				// the popup is handled by DeviceWifiItemClickListener.
				if (!DialogUtils.isPopupShowing()) {
					DialogUtils.showPopupList(DeviceWifiSetActivity.this, iv_line, wifiList, new DeviceWifiItemClickListener(this));
				} else {
					DialogUtils.dismissPopup();
				}
				break;


			/**密码EditText*/
			case R.id.et_wifi_password:
				DialogUtils.dismissPopup();
				et_wifi_password.requestFocus();
				break;

			/** 下一步按钮 */
			case R.id.btn_next:
				passWord = et_wifi_password.getText().toString();
				ssid = tv_wifi_name.getText().toString();
                // An empty SSID only logs and returns. An empty password is accepted.
                if(TextUtils.isEmpty(ssid)){
                    Logger.log("当前wifi名称不能为空名称");
                    return;
                }
                hideInput();
                DialogUtils.dismissPopup();
				// Quick connect and AP mode run on threads of their own; either one ends the search.
				new QuickConnectThread(this).start();//设备链接
				deviceConnection();
				break;

			case R.id.btn_conn_cancel:
				// Cancel disconnects AP mode first and then notifies DeviceWifiHandler with what =
				// 1 and obj = 0.
				deviceNetModeManage.disconnectDeviceApMode();
				Message msg = new Message();
				msg.what = 1;
				msg.obj = 0;
				handler.sendMessage(msg);
				break;
			default:
                break;
		}
	}
	
	/**
	 * 搜索设备动画
	 * */
	private void searchAnimation() {
		// Scales from 1 to 1.5 around the icon's centre, 1500 ms per run. A repeat count of 60
		// means 61 runs in all, which is 91.5 seconds.
		ScaleAnimation animation = new ScaleAnimation(1F, 1.5F, 1F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(1500);
		animation.setRepeatCount(60);//查找设备以及连接设备最长时间为90秒
		iv_search.startAnimation(animation);
	}

	/** 隐藏输入法 */
	private void hideInput() {
		// Hides the keyboard through the password field's window token and clears that field's
		// focus.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_wifi_password.getWindowToken(), 0);
		et_wifi_password.clearFocus();
	}

	/** 集成分段跳转 */
	void startActivity(int sub) {
		// The device is removed from SmartDeviceManage under the converted MAC and AP mode is
		// cleared. runOnUiThread posts the navigation to the main thread, so this can be called
		// from a worker thread.
		SmartDeviceManage.defaultManager().remove(DeviceHelper.convertMac(mac));
        AppController.getInstance().setApMode(false);
        runOnUiThread(new GotoDeviceFragmentRunnable(this, sub));
	}

	/** 触摸事件，隐藏输入法 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the keyboard and the SSID popup.
		hideInput();
		DialogUtils.dismissPopup();
		return super.onTouchEvent(event);
	}

	/** 界面停止 */
	@Override
	protected void onStop() {
		super.onStop();
		hideInput();
		DialogUtils.dismissPopup();
	}

	/** 界面销毁 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen ends the search and AP mode: the phone goes back to its own network.
		if (deviceNetModeManage != null) {
			deviceNetModeManage.disconnectDeviceApMode();
			AppController.getInstance().setApMode(false);
		}
	}

	
	/**
	 * 链接设备
	 */
	private void deviceConnection()
	{
		searchAnimation();
		// The animation starts first, and the connect work runs on its own thread so the UI thread
		// is not blocked.
		new Thread(new DeviceConnectRunnable(this)).start();
	}
	
	
	/**
	 * Created along with the activity, before onCreate, so it already exists when the connect
	 * threads start.
	 */
	Handler handler = new DeviceWifiHandler(this);

	
	private void textChangeListener() {
		// Next starts out disabled, and the watchers on the name and password fields are attached
		// after that.
		btn_next.setEnabled(false);
		tv_wifi_name.addTextChangedListener(new WifiNameWatcher(this));
		et_wifi_password.addTextChangedListener(new WifiPasswordWatcher(this));
	}
}
