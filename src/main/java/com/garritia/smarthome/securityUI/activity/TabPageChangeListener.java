/*
 * Keeps SecurityMainActivity's tab host in step with its ViewPager. When a page is selected, the
 * tab with the same index becomes current, so page order and tab order must match.
 */
package com.garritia.smarthome.securityUI.activity;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SecurityMainActivity activity;

    TabPageChangeListener(SecurityMainActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onPageScrollStateChanged(
            int state) {

    }

    @Override
    public void onPageScrolled(int position,
                  float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.mTabHost.setCurrentTab(position);
    }
}
