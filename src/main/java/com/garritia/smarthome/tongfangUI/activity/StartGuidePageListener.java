/*
 * Attaches the activity's enter click handler to the last guide page's image once that page is
 * selected.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.widget.ImageView;

class StartGuidePageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final StartGuideActivity activity;

    StartGuidePageListener(StartGuideActivity startGuideActivity) {
        this.activity = startGuideActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // The last index is ids.length - 1, so with 4 ids only position 3 matches. Earlier pages
        // get no handler, and selecting the last page again sets the same handler again.
        if (position == activity.ids.length - 1) {
            ImageView imageView = (ImageView)activity.pageViews.get(position);
            imageView.setOnClickListener(activity.onClickListener);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
