package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.TextView;

/**
 * Caches the text view of one recycled alarm child row, so getChildView need not look it up again.
 */
class AlarmChildViewHolder {

    final AlarmExpandableAdapter adapter;
    TextView contentView;

    AlarmChildViewHolder(AlarmExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
