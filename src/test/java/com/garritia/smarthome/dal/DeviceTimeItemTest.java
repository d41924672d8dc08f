/*
 * Checks that DeviceTimeItem, after init(false, true) on a set time, keeps that time and writes it
 * as two-digit hours and minutes. It must also give the am/pm marker in both forms and clear its
 * seven weekday flags without changing their number.
 */
package com.garritia.smarthome.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garritia.smarthome.dal.alarm.DeviceTimeItem;

import org.junit.Test;

public class DeviceTimeItemTest {

    @Test
    public void existingTimerKeepsItsTimeAndFormatsIt() {
        DeviceTimeItem item = new DeviceTimeItem();
        item.amPm = "下午";
        item.hour = 7;
        item.minute = 5;
        item.weekDays.set(3, true);
        item.init(false, true);
        assertEquals("07:05", item.formatTime());
        assertEquals("下午", item.formatAmPm(false));
        assertEquals("PM", item.formatAmPm(true));
        // clearWeekDays keeps all seven slots and sets each to false.
        item.clearWeekDays();
        assertEquals(7, item.weekDays.size());
        assertFalse(item.weekDays.contains(true));
    }
}
