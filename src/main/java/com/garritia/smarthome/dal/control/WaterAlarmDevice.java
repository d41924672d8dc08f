package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.dal.alarm.AlarmDevice;

/**
 * The water leak sensor.
 */
public class WaterAlarmDevice extends AlarmDevice {
}
