/*
 * Leaves the start guide for the main socket screen and finishes the guide so it is not left
 * behind on the back stack.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

class StartGuideEnterClickListener implements View.OnClickListener {

    final StartGuideActivity activity;

    StartGuideEnterClickListener(StartGuideActivity startGuideActivity) {
        this.activity = startGuideActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity,MainSocketActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
