/*
 * Moves the user info fragment's view pager to page 2 when clicked, the last of the three pages
 * the tab listeners address.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.view.View;

/**
 * 说明：第三个页签点击监听
 */
class ThirdTabClickListener implements View.OnClickListener {

    final SecurityUserInfoFragment infoFragment;

    ThirdTabClickListener(SecurityUserInfoFragment securityUserInfoFragment) {
        this.infoFragment = securityUserInfoFragment;
    }

    @Override
    public void onClick(View v) {
        infoFragment.viewPager.setCurrentItem(2);
    }
}
