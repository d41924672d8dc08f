/*
 * Reply with no own fields. mode() on its status decides.
 */
package com.garritia.smarthome.bean;

public class RWanDeviceInfo extends Bean {
}
