/*
 * Moves the user info fragment's view pager to page 1 when clicked, the middle of the three pages
 * the tab listeners address.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

/**
 * 说明：第二个页签点击监听
 */
class SecondTabClickListener implements View.OnClickListener {

    final SecurityUserInfoFragment infoFragment;

    SecondTabClickListener(SecurityUserInfoFragment securityUserInfoFragment) {
        this.infoFragment = securityUserInfoFragment;
    }

    @Override
    public void onClick(View v) {
        infoFragment.viewPager.setCurrentItem(1);
    }
}
