/*
 * Moves the tab host to whichever pager page is selected, keeping the tab and page indexes equal;
 * scroll and scroll-state events are ignored.
 */
package com.garritia.smarthome.tongfangUI.activity;

class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainSocketActivity activity;
    MainPageChangeListener(MainSocketActivity mainSocketActivity) {
        this.activity = mainSocketActivity;
    }
    @Override
    public void onPageSelected(int position) {
        activity.mTabHost.setCurrentTab(position);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageScrollStateChanged(int state) {}
}
