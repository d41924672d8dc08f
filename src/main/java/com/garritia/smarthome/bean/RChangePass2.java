/*
 * Reply with no own fields. mode() on its status decides the outcome.
 */
package com.garritia.smarthome.bean;

public class RChangePass2 extends Bean {
}
