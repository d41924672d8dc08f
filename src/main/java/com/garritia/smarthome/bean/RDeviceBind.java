/*
 * Reply with no own fields. Only status and statusMsg matter.
 */
package com.garritia.smarthome.bean;

public class RDeviceBind extends Bean {
}
