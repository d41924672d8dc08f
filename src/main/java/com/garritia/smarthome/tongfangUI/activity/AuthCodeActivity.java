/*
 * Runs the verification-code step for four flows chosen by the "source" extra: new-user
 * registration, forgotten password, and two phone-change steps ("修改手机" and "修改手机4"). onCreate
 * reads source, phone and count from the intent, shows the phone's last four digits and the sends
 * left, and starts the resend countdown. The Next and resend buttons call sendRequest or
 * sendRequestAgain, which pick a UserManage call by source. Results come back through EventBus
 * subscriptions made in onResume and dropped in onStop, and each handler closes the progress
 * dialog before it acts on the result's mode. A new flow needs a case in initEvent, sendRequest
 * and sendRequestAgain alike.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RChangePass1_Phone;
import com.garritia.smarthome.bean.RChangePass2_Phone;
import com.garritia.smarthome.bean.RChangePhone1;
import com.garritia.smarthome.bean.RChangePhone2;
import com.garritia.smarthome.bean.RChangePhone3;
import com.garritia.smarthome.bean.RChangePhone4;
import com.garritia.smarthome.bean.RGetUserInfo;
import com.garritia.smarthome.bean.RRegister1;
import com.garritia.smarthome.bean.RRegister2;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

/**
 * @Project: security
 * @Package com.garritia.smarthome.tongfangUI.activity
 * @Description: 输入验证码界面
 */
public class AuthCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_number;
    EditText authCode_edit_code;
    Button authCode_button_commit;
    private TextView tv_quantity;
    private Button authCode_button_next;
    TextView tv_error_hint;

    private NavBarLayout layout;
    /**
     * Both stay null when the intent carries no extras, and source must equal one of the four case
     * labels for any request or subscription to happen.
     */
    private String source, phone;//source：判断从哪里进入当前界面；count：判断进入当前界面已经发送了多少次验证码
    /**
     * Started in initData, restarted by countdownOperate after each successful resend, and
     * cancelled in onDestroy.
     */
    private AuthCodeCountDownTimer timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_code);
        // initView must run before initData, because initData writes into tv_number, tv_quantity
        // and the nav bar that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        layout = (NavBarLayout) findViewById(R.id.authCodeNavBar);
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setLeftButtonClick(new AuthCodeCloseClickListener(this));
        layout.hideRightButton();

        tv_number = (TextView) findViewById(R.id.tv_number);
        authCode_edit_code = (EditText) findViewById(R.id.authCode_edit_code);
        authCode_button_commit = (Button) findViewById(R.id.authCode_button_commit);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        authCode_button_next = (Button) findViewById(R.id.authCode_button_next);
        tv_error_hint = (TextView) findViewById(R.id.tv_error_hint);

        // Clicks from all three views land in onClick, which branches on the view id.
        authCode_edit_code.setOnClickListener(this);
        authCode_button_commit.setOnClickListener(this);
        authCode_button_next.setOnClickListener(this);

        //文字改变监听
        textChangeListener();
    }

    private void textChangeListener() {
        authCode_edit_code.setOnFocusChangeListener(new AuthCodeFocusListener(AuthCodeActivity.this));
        authCode_edit_code.addTextChangedListener(new AuthCodeTextWatcher(AuthCodeActivity.this));
    }
    
    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        //如果从上个界面传递过来数据
        if (bundle != null) {
            source = bundle.getString("source");//从哪里进入当前界面
            phone = bundle.getString("phone");//用户输入的手机号码
            // getInt returns 0 when "count" is absent, so the screen then shows 5 sends left.
            count = bundle.getInt("count");//已经发送了多少次验证码
        }

        //如果手机号码不为空，则最后4位数字显示在tv_number界面
        if (!TextUtils.isEmpty(phone)) {
            // Takes the last four characters, so "12345678" shows "5678"; a non-empty phone
            // shorter than four characters makes substring throw StringIndexOutOfBoundsException.
            tv_number.setText(phone.substring(phone.length() - 4));
        }

        //如果用户已经发送的手机号次数在0~5之间，则在tv_quantity显示剩余的发送次数
        if (count >= 0 && count <= 5) {
            // With count 2 this shows "3", and a count below 0 or above 5 leaves the text
            // unchanged; the + "" turns the int into text, since setText(int) would take it as a
            // resource id.
            tv_quantity.setText(5 - count + "");
        }

        //倒计时
        timeCount = new AuthCodeCountDownTimer(this, 30000, 1000);
        // The timer gets 30000 and 1000 as its total and tick values, and it starts here without
        // the resend button being disabled first, unlike in countdownOperate.
        timeCount.start();

        //设置标题显示
        if ("新用户注册".equals(source)) {
            layout.setTittle("输入验证码");
        } else if ("修改手机4".equals(source)) {
            layout.setTittle("修改手机");
        } else {
            // Any other source, such as "忘记密码" or "修改手机", becomes the title as it is.
            layout.setTittle(source);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscriptions are made on every resume and removed in onStop, so this screen handles
        // results only between those two callbacks.
        initEvent();
    }

    private void initEvent() {
        // A String switch throws NullPointerException when source is null, as it is when the
        // intent had no extras; in each case the first event is the verify result, the second the
        // resend result, and the third argument names the handler method in this class.
        switch (source) {
            case "新用户注册":
                EventBus.getInstance().register(this, "REGISTER2_CAllBACk", "register2");
                EventBus.getInstance().register(this, "REGISTER1_CAllBACk", "register2SendAgain");
                break;
            case "忘记密码":
                EventBus.getInstance().register(this, "FORGET_PASSWORD2_CALLBACK", "forgetPassword2");
                EventBus.getInstance().register(this, "FORGET_PASSWORD1_CALLBACK", "forgetPassword2SendAgain");
                break;
            case "修改手机":
                EventBus.getInstance().register(this, "CHANGEPHONE2_CALLBACK", "changePhone2");
                EventBus.getInstance().register(this, "CHANGEPHONE1_CALLBACK", "changePhone2SendAgain");
                break;
            case "修改手机4":
                EventBus.getInstance().register(this, "CHANGEPHONE4_CALLBACK", "changePhone4");
                EventBus.getInstance().register(this, "CHANGEPHONE3_CALLBACK", "changePhone4SendAgain");
                // This extra subscription receives the user-info refresh that changePhone4 starts
                // after a successful change.
                EventBus.getInstance().register(this, "GET_USERINFO", "getUserInfo");
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes every subscription of this activity; BaseActivity.onStop has already run, so it
        // may have closed the dialogs.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timeCount is created in onCreate, so it is non-null here, and the countdown ends
        // together with the screen.
        timeCount.cancel();
    }

    /**
     * Holds the number of sends reported so far: it starts from the intent's "count" extra (0 if
     * absent) and is overwritten by every resend result, whatever its mode.
     */
    int count;

    //注册输入验证码---请求发送
    private void register2(EventMessage msg) {
        // The dialog is closed first so the progress dialog from sendRequest goes away whatever
        // the outcome, even for a null message.
        DialogUtils.dismissDialog();
        if (msg == null)
            return;

        // msg.data must be an RRegister2, or the cast throws ClassCastException; the three mode
        // checks exclude each other, and any other mode does nothing.
        RRegister2 register2 = (RRegister2) msg.data;

        if (register2.mode() == Bean.OK) {
            // On success the flow moves to PasswordActivity, carrying the same source and phone
            // forward.
            Intent intent = new Intent(this, PasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("source", source);
            bundle.putString("phone", phone);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (register2.mode() == Bean.TOAST) {
            Logger.toast(register2.getStatusMsg());
        } else if (register2.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, register2.getStatusMsg());
        }
    }

    //注册输入验证码---重新请求
    private void register2SendAgain(EventMessage msg) {
        DialogUtils.dismissDialog();
        if (msg == null)
            return;

        RRegister1 register1 = (RRegister1) msg.data;
        // count is stored before the mode check, so a failed resend still changes it, but the
        // screen shows the new value only on OK through countdownOperate.
        count = register1.getCount();

        if (register1.mode() == Bean.OK) {
            countdownOperate(count);
        } else if (register1.mode() == Bean.TOAST) {
            Logger.toast(register1.getStatusMsg());
        } else if (register1.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, register1.getStatusMsg());
        }
    }

    //重新发送倒计时操作
    private void countdownOperate(int count) {
        //倒计时按钮不可点击
        buttonSendClickable(false);
        // The shared timer is restarted only after the resend button has been disabled just above.
        timeCount.start();

        //发送次数
        if (count >= 0 && count <= 5) {
            tv_quantity.setText(5 - count + "");
        }
    }

    //忘记密码---完成验证码发送--重新发送
    private void forgetPassword2SendAgain(EventMessage msg) {
        DialogUtils.dismissDialog();
        if (msg == null)
            return;

        RChangePass1_Phone forgetPassword2 = (RChangePass1_Phone) msg.data;
        // As in register2SendAgain, count is taken before the mode is known.
        count = forgetPassword2.getCount();
        if (forgetPassword2.mode() == Bean.OK) {
            countdownOperate(count);
        } else if (forgetPassword2.mode() == Bean.TOAST) {
            Logger.toast(forgetPassword2.getStatusMsg());
        } else if (forgetPassword2.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, forgetPassword2.getStatusMsg());
        }
    }

    //忘记密码---完成验证码发送
    private void forgetPassword2(EventMessage msg) {
        DialogUtils.dismissDialog();
        if (msg == null)
            return;

        RChangePass2_Phone rChangePass2_phone = (RChangePass2_Phone) msg.data;
        if (rChangePass2_phone.mode() == Bean.OK) {
            Intent intent = new Intent(this, PasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("source", source);
            bundle.putString("phone", phone);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (rChangePass2_phone.mode() == Bean.TOAST) {
            Logger.toast(rChangePass2_phone.getStatusMsg());
        } else if (rChangePass2_phone.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, rChangePass2_phone.getStatusMsg());
        }
    }

    //修改手机号---完成认证
    private void changePhone2(EventMessage msg) {
        DialogUtils.dismissDialog();
        if (msg == null)
            return;

        RChangePhone2 rChangePhone2 = (RChangePhone2) msg.data;
        if (rChangePhone2.mode() == Bean.OK) {
            // Unlike the other verify handlers, success here opens AccountActivity and passes only
            // source, not phone.
            Intent intent = new Intent(this, AccountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("source", source);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (rChangePhone2.mode() == Bean.TOAST) {
            Logger.toast(rChangePhone2.getStatusMsg());
        } else if (rChangePhone2.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, rChangePhone2.getStatusMsg());
        }
    }

    //修改手机号---发送验证码
    private void changePhone2SendAgain(EventMessage msg) {
        DialogUtils.dismissDialog();
        if(msg == null){
            return;
        }

        RChangePhone1 rChangePhone1 = (RChangePhone1) msg.data;
        count = rChangePhone1.getCount();
        if (rChangePhone1.mode() == Bean.OK) {
            countdownOperate(count);
        } else if (rChangePhone1.mode() == Bean.TOAST) {
            Logger.toast(rChangePhone1.getStatusMsg());
        } else if (rChangePhone1.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, rChangePhone1.getStatusMsg());
        }
    }

    //修改手机4----手机认证
    private void changePhone4(EventMessage msg) {
        DialogUtils.dismissDialog();
        if(msg == null){
            return;
        }

        RChangePhone4 rChangePhone4 = (RChangePhone4) msg.data;
        if (rChangePhone4.mode() == Bean.OK) {
            // Success does not navigate yet: it shows a progress dialog and asks for fresh user
            // info, whose GET_USERINFO result reaches getUserInfo, and getUserInfo opens the main
            // screen.
            DialogUtils.showProgressDialog(this, "正在重新获取信息");
            UserManage.getShare().getUser().getUserInfo();
            UserLogManage.defaultManager().setHomePageLog(phone + "修改手机成功", UserLogManage.LogCategory.LOG_NORMAL);
        } else if (rChangePhone4.mode() == Bean.TOAST) {
            Logger.toast(rChangePhone4.getStatusMsg());
        } else if (rChangePhone4.mode() == Bean.DIALOG) {
            // The dialog title is fixed to "修改手机" rather than source, which matches the nav-bar
            // title that initData sets for this flow.
            DialogUtils.showTipDialog(this, "修改手机", rChangePhone4.getStatusMsg());

        }
    }

    //修改手机4----手机认证发送
    private void changePhone4SendAgain(EventMessage msg) {
        DialogUtils.dismissDialog();
        if(msg == null){
            return;
        }

        RChangePhone3 rChangePhone3 = (RChangePhone3) msg.data;
        // As in the other resend handlers, count is stored before the mode is known.
        count = rChangePhone3.getCount();
        if (rChangePhone3.mode() == Bean.OK) {
            countdownOperate(count);
        } else if (rChangePhone3.mode() == Bean.TOAST) {
            Logger.toast(rChangePhone3.getStatusMsg());
        } else if (rChangePhone3.mode() == Bean.DIALOG) {
            DialogUtils.showTipDialog(this, source, rChangePhone3.getStatusMsg());
        }
    }

    private void getUserInfo(EventMessage msg) {
        DialogUtils.dismissDialog();

        if (msg == null)
            return;
        RGetUserInfo getUserInfo = (RGetUserInfo) msg.data;
        // The nick is read before the mode check and is only used for the success log on OK.
        String nick = getUserInfo.getNick();
        if (getUserInfo.mode() == Bean.OK) {
            UserLogManage.defaultManager().setHomePageLog(nick + "修改手机成功", UserLogManage.LogCategory.LOG_NORMAL);
        } else if (getUserInfo.mode() == Bean.TOAST) {
            Logger.toast(getUserInfo.getStatusMsg());
        }
        // This runs for every non-null message whatever its mode, so the main screen opens even
        // when the refresh did not return OK; the phone change itself already succeeded in
        // changePhone4.
        startActivity(new Intent(this, MainSocketActivity.class));
    }

    //手机验证码按钮---再次发送
    final void buttonSendClickable(boolean clickable) {
        // Both branches set the same "重新发送" text, and only the enabled state and the background
        // differ; the method is not private, so other classes in this package can toggle it.
        if (clickable) {
            authCode_button_commit.setText("重新发送");
            authCode_button_commit.setEnabled(true);
            authCode_button_commit.setBackgroundResource(R.drawable.button_bg_blue_small);
        } else {
            authCode_button_commit.setText("重新发送");
            authCode_button_commit.setEnabled(false);
            authCode_button_commit.setBackgroundResource(R.drawable.button_bg_gray_small);
        }
    }

    //下一步按钮--发送
    final void buttonNextClickable(boolean clickable) {
        // This class never calls it, but other classes in the package can reach it, as with
        // buttonSendClickable.
        if (clickable) {
            authCode_button_next.setEnabled(true);
            authCode_button_next.setBackgroundResource(R.drawable.blue_back_btn);
        } else {
            authCode_button_next.setEnabled(false);
            authCode_button_next.setBackgroundResource(R.drawable.button_bg_gray);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authCode_edit_code:
                // Tapping the field gives it focus again after hideInput has cleared it.
                authCode_edit_code.requestFocus();
                break;
            case R.id.authCode_button_commit:
                sendRequestAgain();
                break;
            case R.id.authCode_button_next:
                sendRequest();
                break;
        }
    }

    private void sendRequest() {
        // The code is sent as typed, with no empty or length check in this method.
        DialogUtils.showProgressDialog(this, "正在验证验证码");
        String phoneCode = authCode_edit_code.getText().toString();

        // Only the four known sources send a request; any other source leaves the progress dialog
        // showing with nothing pending.
        switch (source) {
            case "新用户注册":
                UserManage.getShare().userRegisterByPhoneStep2(phone, phoneCode);
                break;
            case "忘记密码":
                UserManage.getShare().changePassByPhoneStep2(phone, phoneCode);
                break;
            case "修改手机":
                // The phone-change steps go through the logged-in user object, and step 2 and step
                // 4 pass only the code.
                UserManage.getShare().getUser().changePhoneStep2(phoneCode);
                break;
            case "修改手机4":
                UserManage.getShare().getUser().changePhoneStep4(phoneCode);
                break;
        }
    }

    private void sendRequestAgain() {
        DialogUtils.showProgressDialog(this, "重新发送手机验证码");

        switch (source) {
            case "新用户注册":
                UserManage.getShare().userRegisterByPhoneStep1(phone);
                break;
            case "忘记密码":
                UserManage.getShare().changePassByPhoneStep1(phone);
                break;
            case "修改手机":
                UserManage.getShare().getUser().changePhoneStep1();
                break;
            case "修改手机4":
                // Step 3 resends to phone, so this flow depends on the intent's "phone" extra
                // holding the number that receives the code.
                UserManage.getShare().getUser().changePhoneStep3(phone);
                Logger.log("修改手机第四步——新手机号：", phone);
                break;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard and then passes the event on.
        hideInput();
        return super.onTouchEvent(event);
    }

    private void hideInput() {
        //获取InputMethodManager
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(authCode_edit_code.getWindowToken(), 0);
        // Focus is cleared after the keyboard is hidden, and onClick requests it back on the next
        // tap of the field.
        authCode_edit_code.clearFocus();
    }
}
