package com.garritia.smarthome.tongfangUI.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ao;

import java.util.List;

/**
 * a returns the fragment at the given index and b returns the list size. The list is kept by
 * reference.
 */
public class FragmentListAdapter extends ao {

    private List<Fragment> fragments;

    public FragmentListAdapter(ag fm, List<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

}
