/*
 * Slides the tab indicator image under the user info header when the view pager settles on a new
 * page. It reads and writes the fragment's offSet, bmWidth, currentItem and animation fields. Page
 * n sits at x = n times (2 * offSet + bmWidth), and the animation runs from the position of the
 * page being left to that of the new page. currentItem then records the new page for the next
 * transition.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

/**
 * 说明：个人中心界面 头部滑动动画
 */
class UserInfoPageChangeListener implements ViewPager.OnPageChangeListener {

    final SecurityUserInfoFragment infoFragment;

    UserInfoPageChangeListener(SecurityUserInfoFragment securityUserInfoFragment) {
        this.infoFragment = securityUserInfoFragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Example with offSet 10 and bmWidth 40: moving from page 0 to page 2 animates x from 0 to
        // 4*10 + 2*40 = 120, and moving from page 1 to page 2 animates from 60 to 120.
        switch (position) {
            case 0:
                if (infoFragment.currentItem == 1) {
                    infoFragment.animation = new TranslateAnimation(
                            2 * infoFragment.offSet + infoFragment.bmWidth, 0, 0, 0);

                } else if (infoFragment.currentItem == 2) {
                    infoFragment.animation = new TranslateAnimation(4
                            * infoFragment.offSet + infoFragment.bmWidth * 2, 0, 0, 0);
                }
                break;
            case 1:
                if (infoFragment.currentItem == 0) {
                    infoFragment.animation = new TranslateAnimation(0, infoFragment.offSet * 2
                            + infoFragment.bmWidth, 0, 0);
                } else if (infoFragment.currentItem == 2) {
                    infoFragment.animation = new TranslateAnimation(4
                            * infoFragment.offSet + infoFragment.bmWidth * 2, 2 * infoFragment.offSet
                            + infoFragment.bmWidth, 0, 0);
                }
                break;
            case 2:
                if (infoFragment.currentItem == 0) {
                    infoFragment.animation = new TranslateAnimation(0, 4 * infoFragment.offSet
                            + infoFragment.bmWidth * 2, 0, 0);
                } else if (infoFragment.currentItem == 1) {
                    infoFragment.animation = new TranslateAnimation(2 * infoFragment.offSet
                            + infoFragment.bmWidth, 4 * infoFragment.offSet + infoFragment.bmWidth * 2, 0,
                            0);
                }
                break;
        }
        // currentItem is updated only after the switch, because the switch reads it as the page
        // being left.
        infoFragment.currentItem = position;
        // When the switch builds nothing (the same page, or a position outside 0 to 2), the
        // animation from the last transition is started again. setFillAfter keeps the image at the
        // end point after the 150 ms run.
        infoFragment.animation.setDuration(150);
        infoFragment.animation.setFillAfter(true);
        infoFragment.imageView.startAnimation(infoFragment.animation);
    }

    /**
     * Scroll progress and scroll-state changes are ignored; only the selected page drives the
     * animation.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
