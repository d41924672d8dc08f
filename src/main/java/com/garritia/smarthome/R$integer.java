/*
 * Holds one named int constant, abc_max_action_buttons, with value 0x7f0c0000.
 */
package com.garritia.smarthome;

public final class R$integer {
    public static final int abc_max_action_buttons = 0x7f0c0000;
}
