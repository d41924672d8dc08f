/*
 * Reply with no own fields. Only status and statusMsg are read.
 */
package com.garritia.smarthome.bean;

public class RChangePass3_Phone extends Bean {
}
