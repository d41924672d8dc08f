/*
 * Reply with no own fields. mode() reads its status.
 */
package com.garritia.smarthome.bean;

public class RGetPhoneBindInfo extends Bean {
}
