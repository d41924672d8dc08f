/*
 * Reacts to tab changes by updating the activity's current tab and moving the pager to the same
 * index.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

    final MainSocketActivity activity;

    MainTabChangeListener(MainSocketActivity mainSocketActivity) {
        this.activity = mainSocketActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The currentTabId guard runs updateTab only when the tab really changes, while the pager
        // is synced on every call.
        if(!activity.currentTabId.equals(tabId)) {
            activity.currentTabId = tabId;
            activity.updateTab();
        }

        //当tab改变时改变viewpage的显示
        activity.viewPager.setCurrentItem(activity.mTabHost.getCurrentTab());
    }
}
