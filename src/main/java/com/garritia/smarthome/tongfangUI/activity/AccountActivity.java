/*
 * One account screen serves four flows, chosen by the "source" extra: new registration, forgotten
 * password, phone change and password change. initData sets the title and hint for the flow, and
 * onResume registers one EventBus handler, named by string, for that flow. The commit button sends
 * the flow's step-one request through UserManage behind a progress dialog. The matching handler
 * closes the dialog and, on success, opens AuthCodeActivity or PasswordActivity with the source,
 * phone and count. onStop unregisters, so replies are handled only while the screen is between
 * onResume and onStop.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RChangePass1;
import com.garritia.smarthome.bean.RChangePass1_Phone;
import com.garritia.smarthome.bean.RChangePhone3;
import com.garritia.smarthome.bean.RRegister1;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户账号页面
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    EditText edit_account;
    TextView tv_error_hint;
    private NavBarLayout layout;
    /**
     * Flow name from the "source" extra, matched by exact string in every switch here; it selects
     * the title, hint, handler and request, and most success paths pass it on to the next screen.
     */
    String source;
    private Button button_commit;

    /**
     * 根据是否有输入设置按钮的可点性
     *
     * @param isClick 是否可点击
     */
    final void buttonClickable(boolean isClick) {
        // Package-private so other classes in this package can call it; the enabled state and the
        // background always change together, so the button's look matches whether it can be
        // pressed.
        if (isClick) {
            button_commit.setEnabled(true);//设置按钮为可以点击
            button_commit.setBackgroundResource(R.drawable.blue_back_btn);//并设置其背景为高亮颜色
        } else {
            button_commit.setEnabled(false);//设置按钮为不可点击
            button_commit.setBackgroundResource(R.drawable.button_bg_gray);//并设置其背景为灰色
        }
    }

    /**
     * 回调
     */
    private void changePass1(EventMessage object) {
        // Handler for CHANGEPASS1_CALLBACK. It dismisses the progress dialog before anything else,
        // whatever the outcome. OK opens PasswordActivity with the same source. TOAST only logs
        // the status message. DIALOG shows a tip dialog titled with the source. A null message
        // only dismisses the dialog.
        DialogUtils.dismissDialog();
        if (object != null) {
            RChangePass1 responseChangePass = (RChangePass1) object.data;
            if (responseChangePass.mode() == Bean.OK) {
                Intent intent = new Intent(this, PasswordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("source", source);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (responseChangePass.mode() == Bean.TOAST) {
                Logger.log(responseChangePass.getStatusMsg());
            } else if (responseChangePass.mode() == Bean.DIALOG) {
                DialogUtils.showTipDialog(this, source, responseChangePass.getStatusMsg());
            }
        }
    }

    /**
     * 回调
     */
    private void changePhone3(EventMessage object) {
        // Handler for CHANGEPHONE3_CALLBACK. On OK it opens AuthCodeActivity with source fixed to
        // "修改手机4" rather than this screen's source, plus the typed phone and the count taken from
        // the response.
        DialogUtils.dismissDialog();
        if (object != null) {
            RChangePhone3 responseChangePhone3 = (RChangePhone3) object.data;
            int count = responseChangePhone3.getCount();
            // Read when the reply arrives, not when the request was sent, so an edit made while
            // waiting changes the phone passed on.
            String account = edit_account.getText().toString();
            if (responseChangePhone3.mode() == Bean.OK) {
                Intent intent = new Intent(this, AuthCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("source", "修改手机4");
                bundle.putString("phone", account);
                bundle.putInt("count", count);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (responseChangePhone3.mode() == Bean.TOAST) {
                Logger.log(responseChangePhone3.getStatusMsg());
            } else if (responseChangePhone3.mode() == Bean.DIALOG) {
                DialogUtils.showTipDialog(this, source, responseChangePhone3.getStatusMsg());
            }
        }
    }

    /**
     * 回调
     */
    private void forgetPassword1(EventMessage object) {
        // Handler for FORGET_PASSWORD1_CALLBACK; like register1, on OK it passes the current
        // source through, so AuthCodeActivity receives "忘记密码".
        DialogUtils.dismissDialog();
        if (object != null) {
            RChangePass1_Phone responseChangePhonePass = (RChangePass1_Phone) object.data;
            int count = responseChangePhonePass.getCount();
            String account = edit_account.getText().toString();
            if (responseChangePhonePass.mode() == Bean.OK) {
                Intent intent = new Intent(this, AuthCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("source", source);
                bundle.putString("phone", account);
                bundle.putInt("count", count);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (responseChangePhonePass.mode() == Bean.TOAST) {
                Logger.log(responseChangePhonePass.getStatusMsg());
            } else if (responseChangePhonePass.mode() == Bean.DIALOG) {
                DialogUtils.showTipDialog(this, source, responseChangePhonePass.getStatusMsg());
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInput() {
        // Uses the edit box's window token to close the keyboard, then drops its focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_account.getWindowToken(), 0);
        edit_account.clearFocus();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs after initView because it writes into layout and edit_account. source must arrive
        // in the extras, because switching on a null String throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            source = bundle.getString("source");
        }
        layout.setTittle(source);
        // An unlisted source keeps the default hint and input type; the password-change flow also
        // masks the input, because the box then holds the old password.
        switch (source) {
            case "新用户注册":
                edit_account.setHint("使用手机号码注册");
                break;
            case "忘记密码":
                edit_account.setHint("请输入您要找回的账号");
                break;
            case "修改手机":
                edit_account.setHint("请输入新手机号码");
                break;
            case "修改密码":
                edit_account.setHint("请输入您的旧密码");
                edit_account.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // Registers exactly one handler for the current flow; the third argument names a method of
        // this class, namely register1, forgetPassword1, changePhone3 or changePass1. Called from
        // onResume, so registration repeats each time the screen comes back after onStop.
        switch (source) {
            case "新用户注册":
                EventBus.getInstance().register(this, "REGISTER1_CAllBACk", "register1");
                break;
            case "忘记密码":
                EventBus.getInstance().register(this, "FORGET_PASSWORD1_CALLBACK", "forgetPassword1");
                break;
            case "修改手机":
                EventBus.getInstance().register(this, "CHANGEPHONE3_CALLBACK", "changePhone3");
                break;
            case "修改密码":
                EventBus.getInstance().register(this, "CHANGEPASS1_CALLBACK", "changePass1");
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Only the views are wired here; the title waits for initData because it depends on
        // source.
        layout = (NavBarLayout) findViewById(R.id.accountNavBar);
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setLeftButtonClick(new AccountBackListener(this));//左侧返回按钮
        layout.hideRightButton();//隐藏右侧按钮
        button_commit = (Button) findViewById(R.id.button_commit);//下一页按钮
        edit_account = (EditText) findViewById(R.id.edit_account);//编辑框
        tv_error_hint = (TextView) findViewById(R.id.tv_error_hint);//输入提示
        edit_account.setOnClickListener(this);
        button_commit.setOnClickListener(this);
        //监听text变化
        textChangeListener();
    }

    /**
     * 注册回调
     */
    private void register1(EventMessage object) {
        // Handler for REGISTER1_CAllBACk. On OK it opens AuthCodeActivity with this source, the
        // typed phone and the count from the reply; TOAST only logs, and DIALOG shows a tip
        // dialog.
        DialogUtils.dismissDialog();
        if (object != null) {
            RRegister1 responseRegister1 = (RRegister1) object.data;
            String account = edit_account.getText().toString();
            int count = responseRegister1.getCount();
            if (responseRegister1.mode() == Bean.OK) {
                Intent intent = new Intent(this, AuthCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("source", source);
                bundle.putString("phone", account);
                bundle.putInt("count", count);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (responseRegister1.mode() == Bean.TOAST) {
                Logger.log(responseRegister1.getStatusMsg());
            } else if (responseRegister1.mode() == Bean.DIALOG) {
                DialogUtils.showTipDialog(this, source, responseRegister1.getStatusMsg());
            }
        }
    }

    /**
     * 发送验证码
     */
    private void sendRequest() {
        // Starts step one of the current flow with the typed account; each branch opens a progress
        // dialog that only the matching handler dismisses. Registration and forgotten password go
        // through UserManage directly, while phone and password change go through the logged-in
        // user object.
        String account = edit_account.getText().toString();
        switch (source) {
            case "新用户注册":
                DialogUtils.showProgressDialog(this, "正在发送手机验证码");
                UserManage.getShare().userRegisterByPhoneStep1(account);
                break;
            case "忘记密码":
                DialogUtils.showProgressDialog(this, "正在发送手机验证码");
                UserManage.getShare().changePassByPhoneStep1(account);
                break;
            case "修改手机":
                DialogUtils.showProgressDialog(this, "正在发送手机验证码");
                UserManage.getShare().getUser().changePhoneStep3(account);
                Logger.log("修改手机第三步——新手机号：", account);
                break;
            case "修改密码":
                DialogUtils.showProgressDialog(this, "正在重置密码");
                // Only the old password is URL-encoded as UTF-8; the phone numbers in the other
                // branches are sent as typed.
                try {
                    UserManage.getShare().getUser().changeUserPasswordStep1(URLEncoder.encode(account, "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 初始化EditText监听
     */
    private void textChangeListener() {
        //焦点的监听
        edit_account.setOnFocusChangeListener(new AccountSourceFocusChangeListener(this));
        //输入框数据变化监听
        edit_account.addTextChangedListener(new AccountTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        // Tapping the box requests focus explicitly; the commit button sends the request for the
        // current flow.
        switch (v.getId()) {
            case R.id.edit_account:
                edit_account.requestFocus();
                break;
            case R.id.button_commit:
                sendRequest();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must find the views before initData writes the title and hint; event
        // registration waits until onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onStop.
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the registration made in onResume.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives touches that no child view consumed; each one hides the keyboard before default
        // handling.
        hideInput();
        return super.onTouchEvent(event);
    }
}
