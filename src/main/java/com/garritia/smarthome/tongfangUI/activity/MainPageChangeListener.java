package com.garritia.smarthome.tongfangUI.activity;

class MainPageChangeListener implements android.support.v4.view.da {
    final MainSocketActivity activity;
    MainPageChangeListener(MainSocketActivity mainSocketActivity) {
        this.activity = mainSocketActivity;
    }
    @Override
    public void a(int position) {
        // Selects the tab at the pager's position, so pages and tabs must share the same order.
        activity.mTabHost.setCurrentTab(position);
    }
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void b(int state) {}
}
