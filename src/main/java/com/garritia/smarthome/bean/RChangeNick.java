/*
 * Reply with no fields of its own. Only its status counts.
 */
package com.garritia.smarthome.bean;

public class RChangeNick extends Bean {
}
