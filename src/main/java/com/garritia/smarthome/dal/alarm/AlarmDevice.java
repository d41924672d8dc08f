package com.garritia.smarthome.dal.alarm;

import com.garritia.smarthome.dal.control.ControlDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * A sensor that raises alarms; the alarms are those of its last alarm frame.
 */
public abstract class AlarmDevice extends ControlDevice {

    /**
     * @return one line per active alarm: what and when
     */
    public List<String> getAlarms() {
        List<String> lines = new ArrayList<>();
        for (Alarm alarm : getBodyParser().getActiveAlarms()) {
            lines.add(alarm.getDescription() + " " + alarm.getTime());
        }
        return lines;
    }

    /**
     * Operating state 16 (alarm) follows the frame: set while an alarm is active.
     */
    @Override
    public boolean parseAlarmData(byte[] data) {
        boolean parsed = super.parseAlarmData(data);
        if (isCleared()) {
            removeOperatingState(16);
        } else {
            addOperatingState(16);
        }
        return parsed;
    }

    /**
     * @return true when no alarm is active
     */
    public boolean isCleared() {
        return getBodyParser().getActiveAlarms().isEmpty();
    }
}
