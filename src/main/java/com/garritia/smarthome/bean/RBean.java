package com.garritia.smarthome.bean;

/**
 * Status of a security-server reply.
 */
public class RBean extends Bean {
}
