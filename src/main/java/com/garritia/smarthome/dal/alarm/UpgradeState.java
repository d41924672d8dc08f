package com.garritia.smarthome.dal.alarm;

/**
 * Outcome of a device firmware upgrade.
 */
public enum UpgradeState {
    ERROR,
    CHECK_ERROR,
    TIME_OUT,
    SUCCESS
}
