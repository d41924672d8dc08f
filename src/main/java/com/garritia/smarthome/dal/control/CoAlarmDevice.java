package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.dal.alarm.AlarmDevice;

/**
 * The carbon monoxide sensor.
 */
public class CoAlarmDevice extends AlarmDevice {
}
