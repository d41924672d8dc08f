/*
 * Runs the login screen: the user types or picks a saved phone number and a password, and the
 * login button hands them to UserManage and shows a progress dialog. Replies arrive as event-bus
 * messages, registered in onResume and dropped in onStop, and are handled in two steps. First,
 * login checks the login result and, on success with a session, asks for user info. Then
 * getUserInfo closes the dialog, logs a home-page entry on success and opens MainSocketActivity.
 * The two text links instead open AccountActivity with a source extra.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RGetUserInfo;
import com.garritia.smarthome.bean.RUserLogin;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    private TextView login_text_register, login_text_forgetpassword;                       //注册，忘记密码
    TextView login_errorhint;
    private Button login_commit;                                      //登录按钮
    private ImageView iv_arrow,iv_line;
    EditText edit_account,edit_password;
    List<String> userAccountList;

    //定义登录按钮的可点击和不可点击
    final void buttonClickable(boolean isClick){
        if (isClick){
            login_commit.setEnabled(true);
            login_commit.setBackgroundResource(R.drawable.blue_back_btn);
        } else {
            login_commit.setEnabled(false);
            login_commit.setBackgroundResource(R.drawable.button_bg_gray);
        }
    }


    /**
     * Second step of login, reached through the GET_USERINFO event; it closes the progress dialog
     * even when message is null.
     */
    private void getUserInfo(EventMessage message) {
        DialogUtils.dismissDialog();

        if (message != null) {
            RGetUserInfo response = (RGetUserInfo) message.data;
            if (response.mode() == Bean.OK) {
                String nick = response.getNick();
                String logMsg = nick + "登录成功";
                UserLogManage.defaultManager().setHomePageLog(logMsg, UserLogManage.LogCategory.LOG_NORMAL);
            }
            else if (response.mode() == Bean.TOAST)
            {
                Logger.log(response.getStatusMsg());
            }

            // Opens MainSocketActivity whenever a message arrived, whatever its mode, so a TOAST
            // reply still moves on after logging.
            Intent intent = new Intent(LoginActivity.this,MainSocketActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Hides the soft keyboard from both fields and drops their focus; used before the account
     * dropdown opens and on every touch that reaches the activity.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(edit_account.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(edit_password.getWindowToken(), 0);
        edit_account.clearFocus();
        edit_password.clearFocus();

    }

    /**
     * Builds the dropdown's account list from the stored users' phone numbers, dropping repeats
     * while keeping first-seen order: phones A, B, A give [A, B].
     */
    private void initData() {
        List<UserInfo> list = UserManage.getShare().getInfoList();
        userAccountList = new ArrayList<String>();

        for(UserInfo info : list) {
            if(!userAccountList.contains(info.getUserPhone())) {
                userAccountList.add(info.getUserPhone());
            }
        }

        Logger.log("用户列表：", userAccountList.toString());
    }

    private void initEvent() {
        // The last argument names the handler method in this class for each event.
        EventBus.getInstance().register(this, "GET_USERINFO", "getUserInfo");
        EventBus.getInstance().register(this, "LOGIN_CAllBACk", "login");
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // 自定义nav
        NavBarLayout nav = (NavBarLayout) findViewById(R.id.loginNavBar);
        nav.setTittle("登录");
        nav.setLeftButtonImage(R.drawable.nav_back);
        nav.setLeftButtonClick(new LoginBackListener(this));
        nav.hideRightButton();

        login_text_register = (TextView) findViewById(R.id.login_text_register);
        login_text_forgetpassword = (TextView) findViewById(R.id.login_text_forgetpassword);
        edit_account = (EditText) findViewById(R.id.edit_account);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        edit_password = (EditText) findViewById(R.id.edit_password);
        login_commit = (Button) findViewById(R.id.login_commit);
        login_errorhint= (TextView) findViewById(R.id.login_errorhint);

        edit_account.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        edit_password.setOnClickListener(this);
        login_text_forgetpassword.setOnClickListener(this);
        login_text_register.setOnClickListener(this);
        login_commit.setOnClickListener(this);

        textChangeListener();
    }

    //登录接口
    private void login(EventMessage message) {
        // First step of a login reply, from the LOGIN_CAllBACk event; a null message is ignored
        // and leaves the progress dialog open.
        if (null == message){
            return;
        }

        Logger.log("Toast提示", "---------------->登录返回");
        RUserLogin response = (RUserLogin) message.data;

        // On OK the dialog is not dismissed here, and user info is requested only when a non-empty
        // session id is set; getUserInfo is the handler that dismisses it.
        if (response.mode() == Bean.OK) {
            String account = LoginSession.getSessionId();
            if(!account.equals("")) {
                UserManage.getShare().getUser().getUserInfo();
            }
        }
        else if (response.mode() == Bean.TOAST)
        {
            DialogUtils.dismissDialog();
            Logger.log(response.getStatusMsg());
        }
        else if (response.mode() == Bean.DIALOG)
        {
            // A DIALOG reply replaces the progress dialog with a tip dialog carrying the reply's
            // status message.
            DialogUtils.dismissDialog();
            DialogUtils.showTipDialog(LoginActivity.this,"用户登录",response.getStatusMsg());
        }
    }



    private void textChangeListener(){
        edit_account.setOnFocusChangeListener(new LoginAccountFocusChangeListener(this));
        edit_account.addTextChangedListener(new LoginTextWatcher(this));

        edit_password.setOnFocusChangeListener(new LoginPasswordFocusChangeListener(this));
        edit_password.addTextChangedListener(new LoginPasswordTextWatcher(this));

    }

    @Override
    public void onClick(View v) {

        // Only the two text links set both intent and bundle; the other cases act in place and
        // leave them null, so nothing is started below.
        Intent intent = null;
        Bundle bundle = null;

        switch (v.getId()){
            case R.id.login_text_forgetpassword:
                intent = new Intent(this,AccountActivity.class);
                bundle = new Bundle();
                // The source extra is the only difference between the forgot-password and register
                // launches of AccountActivity.
                bundle.putString("source","忘记密码");  //跳转到忘记密码类型
                break;

            case R.id.login_text_register:      //跳转到注册界面
                intent = new Intent(this,AccountActivity.class);
                bundle = new Bundle();
                bundle.putString("source","新用户注册");
                break;

            case R.id.edit_account:
                edit_account.requestFocus();
                break;


            case R.id.iv_arrow:
                hideInput();
                // The arrow toggles the account popup, anchored at iv_line and filled from the
                // userAccountList built in initData.
                if (!DialogUtils.isPopupShowing()) {


                    AccountDropdownItemClickListener itemClickListener = new AccountDropdownItemClickListener(this);
                    DialogUtils.showPopupList(this, iv_line, userAccountList, itemClickListener);
                } else {
                    DialogUtils.dismissPopup();
                }

                Logger.log("测试下拉", "iv_arrow---------------->执行");
                break;


            case R.id.edit_password:
                edit_password.requestFocus();
                break;

            case R.id.login_commit:
                String account = edit_account.getText().toString();
                String password = edit_password.getText().toString();

                try {
                    // The password is URL-encoded as UTF-8 before it is passed on, so "a b&c"
                    // becomes "a+b%26c"; the account is passed as typed.
                    UserManage.getShare().userLogin(account, URLEncoder.encode(password,"utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The progress dialog opens even if encoding threw; login or getUserInfo closes it
                // depending on the reply mode.
                DialogUtils.showProgressDialog(LoginActivity.this,"登录中");
                break;

        }

        if(intent != null && bundle != null) {
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Handlers are registered on each resume and removed in onStop, so replies are handled
        // while the screen is between those two calls.
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a child view land here and close the keyboard; the return value
        // is the superclass default.
        hideInput();
        boolean s = super.onTouchEvent(event);

        Logger.log("测试下拉", "s===" + s);

        return s;
    }
}
