/*
 * Declares one boolean check() method for anything that can test its own state.
 */
package com.garritia.smarthome.dal;

public interface Checkable {
    public boolean check();
}
