package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.dal.alarm.AlarmDevice;

/**
 * The smoke sensor.
 */
public class SmokeAlarmDevice extends AlarmDevice {
}
