/*
 * Holds a help row's title view, kept as the row's tag by HelpListAdapter.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.TextView;

class HelpViewHolder {
    final HelpListAdapter adapter;
    public TextView titleText;

    HelpViewHolder(HelpListAdapter helpListAdapter) {
        adapter = helpListAdapter;
    }
}
