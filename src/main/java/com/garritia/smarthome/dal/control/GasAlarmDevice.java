package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.dal.alarm.AlarmDevice;

/**
 * The combustible gas sensor.
 */
public class GasAlarmDevice extends AlarmDevice {
}
