/*
 * Reply with no own fields. Its status alone tells the outcome.
 */
package com.garritia.smarthome.bean;

public class RRegister3 extends Bean {
}
