package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one recycled alarm group row. getGroupView fills it once at inflation and
 * reads it back from the view tag after that.
 */
class AlarmGroupViewHolder {

    final AlarmExpandableAdapter adapter;
    ImageView iconView;
    TextView expandNameView;
    LinearLayout alarmLayout;
    TextView deviceNameView;
    TextView alarmContentView;
    ImageView arrowView;
    TextView alarmCountView;

    AlarmGroupViewHolder(AlarmExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
