/*
 * Connects each screen's lifecycle to the shared AppController and to StatisticsAgent page
 * tracking. onStart records the visible activity, onResume starts page tracking and moves the app
 * state from background to active, onPause ends page tracking, and onStop marks the app as in the
 * background and closes dialogs unless isShow is set.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.agent.StatisticsAgent;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

public abstract class BaseActivity extends Activity {
    private AppController controller;
    /**
     * When set to true, onStop leaves dialogs and popups open; onCreate resets it to false.
     */
    public boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // controller is used in onStart, onResume and onStop, so subclasses must call
        // super.onCreate before those callbacks run.
        controller = AppController.getInstance();
        isShow = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // 移动数据统计分析
        StatisticsAgent.onPageEnd(getClass().getSimpleName());
        StatisticsAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsAgent.onPageStart(getClass().getSimpleName());
        StatisticsAgent.onResume(this);

        /**当state是后台，则代表从后台切换到前台，则在此处进行回调**/
        if (controller.state == AppState.ApplicationBackground){
            Logger.log("回调测试","------------------>Base --- > onResume");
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
        // isAppInBackground decides whether stopping this activity means the whole app went to the
        // background.
        if(controller.isAppInBackground())
            controller.setState(AppState.ApplicationBackground);

        if(!isShow){
            DialogUtils.dismissDialog();
            DialogUtils.dismissPopup();
        }
    }
}
