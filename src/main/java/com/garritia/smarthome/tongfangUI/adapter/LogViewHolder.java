/*
 * Caches one log row's time, category, icon and content views, found once by UserLogAdapter and
 * reused on recycle.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LogViewHolder {
    final UserLogAdapter adapter;

    TextView timeText;
    TextView categoryText;
    ImageView categoryIcon;
    TextView contentText;

    LogViewHolder(UserLogAdapter userLogAdapter) {
        adapter = userLogAdapter;
    }
}
