/*
 * Reply with no own fields. Its status, through mode(), is all.
 */
package com.garritia.smarthome.bean;

public class RChangePhone4 extends Bean {
}
