/*
 * Moves the user info fragment's view pager to page 0 when clicked, the first of the three pages
 * the tab listeners address.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

/**
 * 说明：首个页签点击监听
 */
class FirstTabClickListener implements View.OnClickListener {

    final SecurityUserInfoFragment infoFragment;

    FirstTabClickListener(SecurityUserInfoFragment securityUserInfoFragment) {
        this.infoFragment = securityUserInfoFragment;
    }

    @Override
    public void onClick(View v) {
        infoFragment.viewPager.setCurrentItem(0);
    }
}
