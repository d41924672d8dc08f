/*
 * Base screen for the security activities that ties each screen's lifecycle to the shared
 * AppController and the statistics agent. onStart records the visible activity. onStop marks the
 * app as in the background when the controller reports so, and the next onResume switches it back
 * to active. onStop also closes the shared dialogs and popups unless isShow is set.
 */
package com.garritia.smarthome.securityUI.activity;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.agent.StatisticsAgent;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

public class BaseActivity extends Activity {
    private AppController controller;
    /**
     * Set true by a subclass to keep DialogUtils dialogs and popups open across onStop; onCreate
     * resets it to false.
     */
    public boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because onStart, onResume and onStop all use it, and they run after
        // onCreate.
        controller = AppController.getInstance();
        isShow = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.onPageEnd("SplashScreen");
        StatisticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart("SplashScreen");
        StatisticsAgent.onResume(this);
        if (controller.state == AppState.ApplicationBackground) {
            Logger.log("回调测试", "------------------>Base --- > onResume");
            controller.setState(AppState.ApplicationActivate);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.setCurrentActivity(this);
        controller.registerActivityClass("BaseActivity", BaseActivity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controller.isAppInBackground()) {
            controller.setState(AppState.ApplicationBackground);
        }

        if (!isShow) {
            DialogUtils.dismissDialog();
            DialogUtils.dismissPopup();
        }
    }
}
