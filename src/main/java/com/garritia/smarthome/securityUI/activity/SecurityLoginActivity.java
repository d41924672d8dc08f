/*
 * Logs a user in through a chain of EventBus callbacks. A TOKEN_CALLBACK with an OK result makes
 * getToken read the account and password fields and send an encrypted login. The login callback
 * then opens SecurityModifyInfoActivity when the user has no account name, or SecurityMainActivity
 * otherwise. Handlers are registered in onResume and removed in onStop, so callbacks are handled
 * only while the screen is visible. The back key finishes every tracked activity and kills the
 * process.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RBean;
import com.garritia.smarthome.bean.RSecurityLogin;
import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.AppManager;
import com.garritia.smarthome.util.Encryptor;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;

public class SecurityLoginActivity extends BaseActivity {
    EditText idET,pwET;
    private Button loginButton;

    /**
     * 事件注册
     */
    private void initEvent() {
        // Both spellings of the login event key route to login, so a callback posted under either
        // name is handled.
        EventBus.getInstance().register(this, "LOGIN_CAllBACk", "login");
        EventBus.getInstance().register(this, "LOGIN_CALLBACK", "login");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
        EventBus.getInstance().register(this, "TOKEN_CALLBACK", "getToken");
    }
    /**
     * 登录
     */
    private void login(EventMessage m) {
        if(m !=null){
            // The progress dialog is dismissed for any non-null message before the result is
            // checked; modes other than OK and TOAST do nothing further.
            RSecurityLogin logininfo = (RSecurityLogin)m.data;
            RBean bean = m.result;
            DialogUtils.dismissDialog();
            if(bean !=null){
                if(bean.mode()==RBean.OK){
                    if(logininfo.getUser().getUserAccount() ==null){
                        //跳转到修改用户信息页面
                        this.startActivity(new Intent(this, SecurityModifyInfoActivity.class));
                        this.finish();
                    }else{
                        this.startActivity(new Intent(this, SecurityMainActivity.class));
                        this.finish();
                    }
                }
                else if(bean.mode() == Bean.TOAST){
                    Logger.toast(bean.getStatusMsg());

                }
            }

        }
    }
    /**
     * 获取token
     */
    private void getToken(EventMessage m) {
        if(m !=null){
            RBean bean = m.result;
            // The fields are read when the token arrives, not when the button was pressed, and the
            // password is passed through Encryptor before userLogin.
            if(bean !=null && bean.mode()==RBean.OK){
                //获取token成功后执行登录操作
                String account = idET.getText().toString();
                String password_1 = pwET.getText().toString();
                securityUserManage.getShare().userLogin(account,Encryptor.encrypt(password_1));
            }
            else{
                // A failed token closes the dialog with no message; on success the dialog stays
                // open until login or httpError closes it.
                DialogUtils.dismissDialog();
            }

        }
    }
    /**
     * 网络请求出错
     */
    private void httpError(EventMessage m) {
        // Any HTTP error closes the progress dialog without showing a message.
        DialogUtils.dismissDialog();
    }
    public void clickListener() {
        // Each listener is given this activity, which lets it read the edit fields.
        loginButton.setOnClickListener(new LoginClickListener(this));
        idET.setOnFocusChangeListener(new AccountFocusListener(this));
        pwET.setOnFocusChangeListener(new PasswordFocusListener(this));
    }
    public void getView() {
        idET = (EditText) findViewById(R.id.idEditText);
        pwET = (EditText) findViewById(R.id.pwEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_login);
        getView();
        clickListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume and is paired with the unregister in onStop.
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    //重写父方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back leaves the app entirely: all tracked activities are finished, then the process
            // is killed.
            AppManager.getInstance().finishAllActivities();

            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }





}
