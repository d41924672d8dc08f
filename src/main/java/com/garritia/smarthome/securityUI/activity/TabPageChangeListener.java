package com.garritia.smarthome.securityUI.activity;

import android.support.v4.view.da;

/**
 * Only the single-int callback acts; the other two are empty.
 */
class TabPageChangeListener implements da {
    private final SecurityMainActivity activity;

    TabPageChangeListener(SecurityMainActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void b(
            int state) {

    }

    @Override
    public void a(int position,
                  float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        // Keeps the tab host on the same index as the given position.
        activity.mTabHost.setCurrentTab(position);
    }
}
