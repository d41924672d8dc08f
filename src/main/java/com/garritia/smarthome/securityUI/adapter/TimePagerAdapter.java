/*
 * Pages a ViewPager through a fixed list of views, each page's key being the view itself.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class TimePagerAdapter extends PagerAdapter {
    List<View> views;

    public TimePagerAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * The page view is added at index 0 and returned as its own key, so isViewFromObject can match
     * by identity.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }
}
