/*
 * Collects a new password twice and submits it for one of three flows chosen by the "source"
 * extra: phone registration step 3, forgot-password reset step 3, or changing the logged-in user's
 * password step 2. Text and focus listeners on the two fields drive passwordFocusCheck and
 * passwordChangeCheck, which enable the submit button only when both entries are valid and equal.
 * Submitting URL-encodes the first entry and calls UserManage. Results arrive as EventBus messages
 * registered against the handler method names. A successful step logs in with the same password, a
 * successful login requests user info, and the user-info handler opens MainSocketActivity.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RChangePass2;
import com.garritia.smarthome.bean.RChangePass3_Phone;
import com.garritia.smarthome.bean.RGetUserInfo;
import com.garritia.smarthome.bean.RRegister3;
import com.garritia.smarthome.bean.RUserLogin;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.DensityUtil;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	private NavBarLayout layout;
	private TextView text_pw1;
	private RelativeLayout relativeLayout_pw1, relativeLayout_pw2;   //密码输入框1,用户确认密码
	private ImageView iv_line;	//分割线
	private TextView password_hint;	//提示
	EditText password_edit_1,password_edit_2;	//输入框1，输入框2
	private Button password_button_commit;	//提交
	/**
	 * source selects the flow and the title; phone is the account used for registration, reset and
	 * the follow-up login, while the change-password flow reads the phone from the current user
	 * instead.
	 */
	private String source, phone;	//来源,手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}

	@Override
    protected void onStop(){
        super.onStop();
        // Pairs with the registration in onResume, so the handlers are attached only between
        // onResume and onStop and are attached again on each resume.
        EventBus.getInstance().unregister(PasswordActivity.this);
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initView(){
		layout = (NavBarLayout) findViewById(R.id.passwordNavBar);
		layout.setLeftButtonImage(R.drawable.nav_back);
		layout.setLeftButtonClick(new PasswordCancelClickListener(PasswordActivity.this));
		layout.hideRightButton();

		relativeLayout_pw1 = (RelativeLayout) findViewById(R.id.relativeLayout_pw1);
		text_pw1 = (TextView) findViewById(R.id.text_pw1);
		password_edit_1 = (EditText) findViewById(R.id.password_edit_1);
		iv_line = (ImageView) findViewById(R.id.iv_line);
		relativeLayout_pw2 = (RelativeLayout) findViewById(R.id.relativeLayout_pw2);
		password_edit_2 = (EditText) findViewById(R.id.password_edit_2);
		password_button_commit = (Button) findViewById(R.id.password_button_commit);
		password_hint = (TextView) findViewById(R.id.password_hint);

		password_edit_1.setOnClickListener(this);
		password_edit_2.setOnClickListener(this);
		password_button_commit.setOnClickListener(this);

		textChangeListener();
	}

	private void initData(){
		Bundle bundle = this.getIntent().getExtras();
		if(null != bundle){
			source = bundle.getString("source");
			phone = bundle.getString("phone");
		}
		// Registration gets a fixed "enter password" title; the other flows show the source string
		// itself as the title.
		if("新用户注册".equals(source)){
			layout.setTittle("输入密码");
		}else{
			layout.setTittle(source);
		}
		// Only registration changes the layout: it hides the divider, gives both rows a standalone
		// background and adds a 10dp margin above and beside the second row, so the two fields
		// look like separate items.
		switch (source){
			case "新用户注册":
				text_pw1.setText("请输入密码：");
				iv_line.setVisibility(View.INVISIBLE);
				relativeLayout_pw1.setBackgroundResource(R.drawable.item_bg_alone);	//两个输入框属于两条不同的
				relativeLayout_pw2.setBackgroundResource(R.drawable.item_bg_alone);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout_pw2.getLayoutParams();
				layoutParams.setMargins(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), 0);
				relativeLayout_pw2.setLayoutParams(layoutParams);
				break;
			case "忘记密码":
				break;
			case "修改密码":

				break;
		}
	}

	private void initEvent(){
		// Login and user-info events are registered in every flow because each successful step
		// ends in a login; only the step event that matches source is added below.
		EventBus.getInstance().register(this, "LOGIN_CAllBACk","login");
		EventBus.getInstance().register(this, "GET_USERINFO","getUserInfo");
		switch (source){
			case "新用户注册":
				EventBus.getInstance().register(this, "REGISTER3_CAllBACk","register3");
				break;
			case "忘记密码":
				EventBus.getInstance().register(this, "FORGET_PASSWORD3_CALLBACK","forgetPassword3");
				break;
			case "修改密码":
				EventBus.getInstance().register(this, "CHANGEPASS2_CALLBACK","changePass2");
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.password_edit_1:
				password_edit_1.requestFocus();
				break;
			case R.id.password_edit_2:
				password_edit_2.requestFocus();
				break;
			case R.id.password_button_commit:
				sendRequest();
				break;
		}
	}

	/**
	 * The enabled state and the background change together, so a gray button always means it is
	 * disabled.
	 */
	private void buttonClickable(boolean isClick){
		if(isClick){
			password_button_commit.setEnabled(true);
			password_button_commit.setBackgroundResource(R.drawable.blue_back_btn);
		}else{
			password_button_commit.setEnabled(false);
			password_button_commit.setBackgroundResource(R.drawable.button_bg_gray);
		}
	}

	@Override
	public void onBackPressed() {
		// After the default handling closes this screen, the registration flow also opens
		// MainSocketActivity.
		super.onBackPressed();
		if("新用户注册".equals(source)){
			startActivity(new Intent(this, MainSocketActivity.class));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child view consumes hides the keyboard for both fields and clears their
		// focus.
		hideInput();
		return super.onTouchEvent(event);
	}

	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(password_edit_1.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(password_edit_2.getWindowToken(), 0);
		password_edit_1.clearFocus();
		password_edit_2.clearFocus();

	}

	/**
	 * 点击提交按钮的响应方法
	 */
	private void sendRequest(){
		// Only the first field is sent; the second field matters only through the checks that
		// enable the button.
		String password = password_edit_1.getText().toString();

		switch (source){
			case "新用户注册":
				DialogUtils.showProgressDialog(this, "正在注册");
				// The password is URL-encoded as UTF-8, e.g. "ab&123" becomes "ab%26123"; if
				// encoding throws, the stack trace is printed and no request is made.
				try {
					UserManage.getShare().userRegisterByPhoneStep3(phone,URLEncoder.encode(password, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case "忘记密码":
				DialogUtils.showProgressDialog(this, "正在重置密码");
				try {
					UserManage.getShare().changePassByPhoneStep3(phone,URLEncoder.encode(password, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			case "修改密码":
				DialogUtils.showProgressDialog(this, "正在修改密码");
				try {
					// This flow takes no phone; it acts on the logged-in user object.
					UserManage.getShare().getUser().changeUserPasswordStep2(URLEncoder.encode(password, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void textChangeListener(){
		//焦点监听
		password_edit_1.setOnFocusChangeListener(new PasswordMatchFocusListener(this));
		password_edit_1.addTextChangedListener(new PasswordOneTextWatcher(this));
		password_edit_2.setOnFocusChangeListener(new PasswordReverseFocusListener(this));
		password_edit_2.addTextChangedListener(new PasswordTwoTextWatcher(this));
	}

	/**
	 * An empty s1 changes nothing. An invalid s1 shows the rule hint and disables the button. A
	 * valid s1 clears the hint, and the button stays as it was while s2 is empty. Otherwise equal
	 * strings enable the button, and unequal ones disable it. For example, "abc123" and "abc124"
	 * are both valid, so the hint reads "inconsistent"; "abc123" and "12345" show the rule hint
	 * instead, because the second entry is itself invalid.
	 */
	final void passwordFocusCheck(String s1, String s2){
		if(!TextUtils.isEmpty(s1)){
			if(InputValidator.isValidPassword(s1)){
				password_hint.setText("");
				if(!TextUtils.isEmpty(s2)){
					if(s1.equals(s2)){
						buttonClickable(true);
					}else{
						if (InputValidator.isValidPassword(s2)) {
							password_hint.setText("密码输入不一致");
						} else {
							password_hint.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
						}
						buttonClickable(false);
					}
				}
			}else{
				password_hint.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
				buttonClickable(false);
			}
		}
	}

	/**
	 * Differs from passwordFocusCheck in two ways: an invalid s1 disables the button without
	 * touching the hint, and a valid s1 with an empty s2 disables the button and clears the hint.
	 */
	final void passwordChangeCheck(String s1, String s2){
		if(InputValidator.isValidPassword(s1)){
			if(!TextUtils.isEmpty(s2)){
				if(s1.equals(s2)){
					buttonClickable(true);
					password_hint.setText("");
				}else{
					if (InputValidator.isValidPassword(s2)) {
						password_hint.setText("密码输入不一致");
					} else {
						password_hint.setText("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
					}
					buttonClickable(false);
				}
			}else{
				buttonClickable(false);
				password_hint.setText("");
			}
		}else{
			buttonClickable(false);
		}
	}

	/**
	 * 接收到注册步骤3返回的数据
	 */
	private void register3(EventMessage msg) {
		// The "registering" progress dialog is closed first. On OK a new "logging in" dialog
		// opens, and login uses the phone and the same encoded password. TOAST and DIALOG modes
		// show the server message, and any other mode shows nothing.
		DialogUtils.dismissDialog();
		if (msg != null) {
			Logger.log("Toast提示","---------------->注册返回");
			final RRegister3 re = (RRegister3) msg.data;
			if (re.mode() == Bean.OK) {
				DialogUtils.showProgressDialog(this,"正在登录");
				String password = password_edit_1.getText().toString();
				try {
					UserManage.getShare().userLogin(phone,URLEncoder.encode(password, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				UserLogManage.defaultManager().setHomePageLog(phone+"注册成功", UserLogManage.LogCategory.LOG_NORMAL);
			}else if(re.mode() == Bean.TOAST){
				Logger.toast(re.getStatusMsg());
			}else if(re.mode() == Bean.DIALOG){
				DialogUtils.showTipDialog(this,source, re.getStatusMsg());
			}
		}
	}

	/**
	 * 接收到忘记密码步骤3返回的数据
	 */
	private void forgetPassword3(EventMessage msg) {
		// Same sequence as register3, but for the reset result; a successful reset leads straight
		// into a login with the new password.
		DialogUtils.dismissDialog();
		if (msg != null) {
			final RChangePass3_Phone re = (RChangePass3_Phone) msg.data;
			if (re.mode() == Bean.OK) {
				DialogUtils.showProgressDialog(this,"正在登录");
				String password = password_edit_1.getText().toString();
				try {
					UserManage.getShare().userLogin(phone,URLEncoder.encode(password, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				UserLogManage.defaultManager().setHomePageLog(phone+"重置密码成功", UserLogManage.LogCategory.LOG_NORMAL);
			}else if(re.mode() == Bean.TOAST){
				Logger.toast(re.getStatusMsg());
			}else if(re.mode() == Bean.DIALOG){
				DialogUtils.showTipDialog(this,source, re.getStatusMsg());
			}
		}
	}

	/**
	 * 密码修改返回值
	 */
	private void changePass2(EventMessage msg) {
		DialogUtils.dismissDialog();
		if (msg != null) {
			final RChangePass2 re = (RChangePass2) msg.data;
			// The nickname is read before branching and used in the success log; the phone comes
			// from the current user, not from the extras.
			String userNick = UserManage.getShare().getUser().getUserNick();
			if (re.mode() == Bean.OK) {
				DialogUtils.showProgressDialog(this, "正在登录");
				String phone = UserManage.getShare().getUser()
						.getUserPhone();
				String password = password_edit_1.getText().toString();
				try {
					UserManage.getShare().userLogin(phone,
							URLEncoder.encode(password, "utf8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				UserLogManage.defaultManager().setHomePageLog(
						userNick + "修改密码成功", UserLogManage.LogCategory.LOG_NORMAL);
			} else if (re.mode() == Bean.TOAST) {
				Logger.toast(re.getStatusMsg());
			} else if (re.mode() == Bean.DIALOG) {
				DialogUtils.showTipDialog(this,source, re.getStatusMsg());
			}
		}
	}

	/**
	 * On OK the progress dialog is left open so it covers the user-info request; getUserInfo
	 * dismisses it. User info is requested only when the session id is non-empty.
	 */
	private void login(EventMessage msg){
		if (msg != null) {
			final RUserLogin re = (RUserLogin) msg.data;
			if (re.mode() == Bean.OK) {
				if (!LoginSession.getSessionId().equals("")) {
					UserManage.getShare().getUser().getUserInfo();
				}
			}else if(re.mode() == Bean.TOAST){
				DialogUtils.dismissDialog();
				Logger.toast(re.getStatusMsg());
			}else if(re.mode() == Bean.DIALOG){
				DialogUtils.dismissDialog();
				DialogUtils.showTipDialog(this,"用户登录", re.getStatusMsg());
			}
		}
	}

	/**
	 * 获取用户信息返回值，之后进入主界面
	 */
	private void getUserInfo(EventMessage msg) {
		// Any non-null message leads to the main screen. Only OK writes the login log, and TOAST
		// also shows the status message.
		DialogUtils.dismissDialog();
		if (msg != null) {
			final RGetUserInfo re = (RGetUserInfo) msg.data;
			String nick = re.getNick();
			if (re.mode() == Bean.OK) {
				UserLogManage.defaultManager().setHomePageLog(nick+"登录成功", UserLogManage.LogCategory.LOG_NORMAL);
			}else if(re.mode() == Bean.TOAST){
				Logger.toast(re.getStatusMsg());
			}
			Intent intent=new Intent(this,MainSocketActivity.class);
			startActivity(intent);
		}
	}
}
