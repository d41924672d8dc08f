/*
 * Lets the user switch to another stored account: onCreate loads the distinct phone numbers of the
 * saved users, shows the current user's phone, and wires the account row, the password field and
 * the switch button. The account row toggles a popup list of those phones, and the switch button
 * asks for confirmation through a two-button dialog. The login answer arrives as a
 * "LOGIN_CAllBACk" event in login, which on success requests the user info. That answer arrives as
 * "GET_USERINFO" in getUserInfo, which closes the progress dialog and opens MainSocketActivity.
 * Both handlers stay registered until onDestroy.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 类名: UserChangeActivity </br> 描述:切换账号 </br>
 * */
public class UserChangeActivity extends BaseActivity implements OnClickListener {

    private LinearLayout ll_user_account;
    TextView tv_user_account;
    private ImageView iv_line;
    EditText et_user_password;
    private Button btn_user_change;
    TextView tv_error_hint;

    /**
     * Phone of the current user; initView shows it as the selected account.
     */
    private String phone;
    /**
     * Distinct phone numbers from the stored user list, in first-seen order; it is the data of the
     * account popup.
     */
    List<String> userAccountList;
    /**
     * Every stored UserInfo, duplicates included; initData only reads it to build userAccountList.
     */
    private List<UserInfo> userList;

    /**
     * 改变按钮可触发状态
     * 
     * @param canClick
     */
    final void buttonClickable(boolean canClick) {
        // The enabled state and the background change together, so a gray button is always a
        // disabled one and a blue one always responds.
        if (canClick) {
            btn_user_change.setEnabled(true);
            btn_user_change.setBackgroundResource(R.drawable.blue_back_btn);
        } else {
            btn_user_change.setEnabled(false);
            btn_user_change.setBackgroundResource(R.drawable.button_bg_gray);
        }
    }

    // 得到用户信息
    private void getUserInfo(EventMessage msg) {
        // The progress dialog is closed before anything else, so it goes away whatever the result
        // mode is.
        DialogUtils.dismissDialog();
        if (msg != null) {
            RGetUserInfo result = (RGetUserInfo) msg.data;
            if (result.mode() == Bean.OK) {
                String nick = result.getNick();
                // Only an OK result writes the home-page log entry, e.g. nick "abc" gives
                // "abc登录成功".
                UserLogManage.defaultManager().setHomePageLog(nick + "登录成功", UserLogManage.LogCategory.LOG_NORMAL);
            } else if (result.mode() == Bean.TOAST) {
                Logger.toast(result.getStatusMsg());
            }
            // Any non-null message ends here, so after a TOAST or any other mode the main screen
            // still opens.
            Intent intent = new Intent(UserChangeActivity.this, MainSocketActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the password field is used, which is the window that owns the
        // keyboard on this screen.
        imm.hideSoftInputFromWindow(et_user_password.getWindowToken(), 0);
        et_user_password.clearFocus();
    }

    /**
     * Builds the popup data without duplicates: stored users with phones A, B, A give [A, B].
     */
    private void initData() {
        userList = UserManage.getShare().getInfoList();
        userAccountList = new ArrayList<String>();
        // Must run before initView, which puts this phone into tv_user_account.
        phone = UserManage.getShare().getUser().getUserPhone();
        for (UserInfo userInfo : userList) {
            if (!userAccountList.contains(userInfo.getUserPhone())) {
                userAccountList.add(userInfo.getUserPhone());
            }
        }
        Logger.log("用户列表：", userAccountList.toString());
    }

    private void initEvent() {
        // The handler is named by a string, so renaming getUserInfo or login means changing these
        // strings too.
        EventBus.getInstance().register(this, "GET_USERINFO", "getUserInfo");
        EventBus.getInstance().register(this, "LOGIN_CAllBACk", "login");
    }

    private void initView() {
        NavBarLayout layout = (NavBarLayout) findViewById(R.id.laginNavBar);
        layout.setTittle("账号切换");
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setLeftButtonClick(new UserChangeCloseClickListener(this));
        layout.hideRightButton();

        ll_user_account = (LinearLayout) findViewById(R.id.ll_user_account);
        tv_user_account = (TextView) findViewById(R.id.tv_user_account);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        et_user_password = (EditText) findViewById(R.id.et_user_password);
        btn_user_change = (Button) findViewById(R.id.btn_user_change);
        tv_error_hint = (TextView) findViewById(R.id.tv_error_hint);

        // Until another account is picked, the current user's phone is the one shown.
        tv_user_account.setText(phone);

        ll_user_account.setOnClickListener(this);
        et_user_password.setOnClickListener(this);
        btn_user_change.setOnClickListener(this);
        // Adds the password focus and text listeners after the click listeners are set.
        textChangeListener();
    }

    // 登录
    private void login(EventMessage msg) {
        if (msg != null) {
            RUserLogin result = (RUserLogin) msg.data;
            // On OK the progress dialog stays open until getUserInfo dismisses it after the
            // user-info request answers. getSessionId() must not return null here.
            if (result.mode() == Bean.OK) {
                String token = LoginSession.getSessionId();
                if (!token.equals("")) {
                    // The answer comes back as a "GET_USERINFO" event, which getUserInfo handles
                    // and which closes the dialog.
                    UserManage.getShare().getUser().getUserInfo();
                }
            } else if (result.mode() == Bean.TOAST) {
                // No follow-up request is made in this branch, so the progress dialog must be
                // closed here.
                DialogUtils.dismissDialog();
                Logger.toast(result.getStatusMsg());
            } else if (result.mode() == Bean.DIALOG) {
                DialogUtils.dismissDialog();
                DialogUtils.showTipDialog(UserChangeActivity.this, "用户登录", result.getStatusMsg());
            }
        }
    }

    /**
     * EditText监听事件
     */
    private void textChangeListener() {
        et_user_password.setOnFocusChangeListener(new UserChangePasswordFocusListener(this));
        // The watcher gets this activity, so it can reach the package-visible fields such as the
        // button and the error hint.
        et_user_password.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_user_account:
            hideInput();
            // A second tap on the row closes an open popup instead of opening a second one; the
            // popup is anchored under iv_line.
            if (!DialogUtils.isPopupShowing()) {
                DialogUtils.showPopupList(this, iv_line, userAccountList, new UserAccountItemClickListener(this));
            } else {
                DialogUtils.dismissPopup();
            }
            break;
        case R.id.et_user_password:
            et_user_password.requestFocus();
            break;
        case R.id.btn_user_change:
            hideInput();
            // The switch happens only after confirmation; both dialog listeners receive this
            // activity.
            DialogUtils.showTipTwoButtonDialog(this, "账号切换", "是否切换账号？", "确定", "取消", new UserChangeLoginClickListener(this), new UserChangeCancelClickListener(
                    this));
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_userchange);
        // initData has to run first because initView displays the phone it loads.
        initData();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handlers are removed only here, so a login answer that arrives while the screen is
        // stopped is still handled.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes the keyboard and the account popup, so neither is left over
        // the next screen.
        hideInput();
        DialogUtils.dismissPopup();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes close the keyboard and the popup, and then get the
        // default handling.
        hideInput();
        DialogUtils.dismissPopup();
        return super.onTouchEvent(event);
    }

}
