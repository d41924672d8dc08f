/*
 * Maps each menu name to an int constant; the thirteen values climb by one in source order from
 * 0x7f0f0000 to 0x7f0f000c, and readers get them copied in at compile time.
 */
package com.garritia.smarthome;

public final class R$menu {
    public static final int menu_login = 0x7f0f0000;
    public static final int menu_password = 0x7f0f0001;
    public static final int menu_register = 0x7f0f0002;
    public static final int menu_register2 = 0x7f0f0003;
    public static final int menu_securiry_start = 0x7f0f0004;
    public static final int menu_security_adddevice_hint = 0x7f0f0005;
    public static final int menu_security_device_info = 0x7f0f0006;
    public static final int menu_security_device_time = 0x7f0f0007;
    public static final int menu_security_login = 0x7f0f0008;
    public static final int menu_security_main = 0x7f0f0009;
    public static final int menu_security_modify_info = 0x7f0f000a;
    public static final int menu_security_time_set = 0x7f0f000b;
    public static final int menu_security_time_week = 0x7f0f000c;
}
