package com.garritia.smarthome.dal.alarm;

/**
 * State of a device firmware upgrade: UPGRADING while it runs, then one outcome.
 */
public enum UpgradeState {
    UPGRADING,
    ERROR,
    CHECK_ERROR,
    TIME_OUT,
    SUCCESS
}
