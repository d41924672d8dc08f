/*
 * Caches a timer row's switch, its am/pm and time labels, and seven weekday labels.
 * TimeListAdapter.setWeekColor maps weekDays index 0 to weekSeven and indexes 1 to 6 to weekOne
 * through weekSix.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

public class TimeViewHolder {
    final TimeListAdapter adapter;
    SlipSwitch slipSwitch;
    TextView amPmText;
    TextView timeText;
    TextView weekSeven;
    TextView weekSix;
    TextView weekFive;
    TextView weekFour;
    TextView weekThree;
    TextView weekTwo;
    TextView weekOne;

    public TimeViewHolder(TimeListAdapter timeListAdapter) {
        adapter = timeListAdapter;
    }

}
