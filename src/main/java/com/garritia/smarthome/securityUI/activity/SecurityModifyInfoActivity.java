/*
 * Collects a new account name and password for a user who has none yet. The save request's result
 * arrives as a "SECURITY_SAVE_ACCOUNT" event. When it is OK, the handler stores the name on the
 * current user's record, marks the login as successful, requests the user's device list and opens
 * SecurityMainActivity. Registration lasts from onCreate to onDestroy, so the result is still
 * handled while the screen is stopped.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RBean;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.securityManage.securityUserInfo;
import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;

public class SecurityModifyInfoActivity extends BaseActivity {
    EditText nameET,pwET,pw2ET;

    private Button confirmBT;

    private void initEvent() {
        EventBus.getInstance().register(this, "SECURITY_SAVE_ACCOUNT", "save_account");
    }

    /**
     * 修改成功
     */
    private void save_account(EventMessage m) {
        if(m !=null){
            RBean rbean = m.result;
            if(rbean !=null){
                // On OK, a new record with only the account name set is written over the current
                // user's id, and then login success is signalled; a TOAST result only shows the
                // server's status message.
                if(rbean.mode()==RBean.OK){
                    //更新用户名
                    securityUserInfo userInfo = new securityUserInfo();
                    userInfo.setUserAccount(nameET.getText().toString());
                    userInfo.update(securityUserManage.getShare().getUser().getId());

                    AppController.getInstance().onLoginSuccess();
                    //查询设备集合
                    securityUserManage.getShare().getUser().getDeviceList();

                    this.startActivity(new Intent(this, SecurityMainActivity.class));
                    this.finish();
                }
                else if(rbean.mode() == Bean.TOAST){
                    Logger.toast(rbean.getStatusMsg());
                }
            }

        }
    }

    public void clickListener() {
        // Each listener is given this activity, which lets it reach the three edit fields.
        confirmBT.setOnClickListener(new ModifyInfoSaveClickListener(this));
        nameET.setOnFocusChangeListener(new NameFocusListener(this));
        pwET.setOnFocusChangeListener(new ModifyPasswordFocusListener(this));
        pw2ET.setOnFocusChangeListener(new SecondPasswordFocusListener(this));
    }

    public void getView() {
        nameET = (EditText) findViewById(R.id.nameET);
        pwET = (EditText) findViewById(R.id.pwET);
        pw2ET = (EditText) findViewById(R.id.pw2ET);
        confirmBT = (Button) findViewById(R.id.confirmBT);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_modify_info);

        this.getView();
        this.initEvent();


        clickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
