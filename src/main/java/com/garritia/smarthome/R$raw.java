package com.garritia.smarthome;

public final class R$raw {
    /**
     * Holds the single constant beep, with value 0x7f060000.
     */
    public static final int beep = 0x7f060000;
}
