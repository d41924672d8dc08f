package com.garritia.smarthome.securityUI.activity;

import android.os.Bundle;

import com.garritia.security.R;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.PreferenceStore;

public class SecurityStartActivity extends BaseActivity {
    Class intentActivity;
    private StartCountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_start);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String user_id = "";
        try {
            user_id = PreferenceStore.getInstance(AppController.getContext()).getString("user_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!user_id.equals("")){
            if(securityUserManage.getShare().getUser().getUserAccount()==null){
                intentActivity = SecurityModifyInfoActivity.class;

            }else{
                intentActivity = SecurityMainActivity.class;
            }
        }else{
            intentActivity = SecurityLoginActivity.class;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is 3000 ms with 1000 ms ticks. It is recreated on every resume and cancelled
        // in onStop, so returning to this screen restarts the full 3 s. A resume after a pause alone
        // cancels the one still running first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new StartCountDownTimer(this, 3000, 1000);
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        securityUserManage.getShare().appCheckversion(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
