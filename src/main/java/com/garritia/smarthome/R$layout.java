/*
 * Maps each layout name to a fixed int constant, with no methods or state. Reading down the file,
 * each value is one above the line before, from 0x7f030000 for the first field to 0x7f03005e for
 * the last, so name order and value order agree. As public static final ints these values are
 * copied into classes that read them when those classes compile, so a change here needs those
 * readers rebuilt. The top byte 0x7f keeps each value positive as an int.
 */
package com.garritia.smarthome;

/**
 * Final and static-only; an instance would carry no data.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_include = 0x7f030008;
    public static final int abc_activity_chooser_view_list_item = 0x7f030009;
    public static final int abc_expanded_menu_layout = 0x7f03000a;
    public static final int abc_list_menu_item_checkbox = 0x7f03000b;
    public static final int abc_list_menu_item_icon = 0x7f03000c;
    public static final int abc_list_menu_item_layout = 0x7f03000d;
    public static final int abc_list_menu_item_radio = 0x7f03000e;
    public static final int abc_popup_menu_item_layout = 0x7f03000f;
    public static final int abc_screen_content_include = 0x7f030010;
    public static final int abc_screen_simple = 0x7f030011;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030012;
    public static final int abc_screen_toolbar = 0x7f030013;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030014;
    public static final int abc_search_view = 0x7f030015;
    public static final int abc_simple_dropdown_hint = 0x7f030016;
    public static final int activity_about = 0x7f030017;
    public static final int activity_account = 0x7f030018;
    public static final int activity_alternick = 0x7f030019;
    public static final int activity_auth_code = 0x7f03001a;
    public static final int activity_capture = 0x7f03001b;
    public static final int activity_devicewifi_set = 0x7f03001c;
    public static final int activity_family = 0x7f03001d;
    public static final int activity_family_userinfo = 0x7f03001e;
    public static final int activity_first_guide = 0x7f03001f;
    public static final int activity_help_document = 0x7f030020;
    public static final int activity_help_document_info = 0x7f030021;
    public static final int activity_login = 0x7f030022;
    public static final int activity_password = 0x7f030023;
    public static final int activity_security_adddevice_hint = 0x7f030024;
    public static final int activity_security_device_info = 0x7f030025;
    public static final int activity_security_device_time = 0x7f030026;
    public static final int activity_security_login = 0x7f030027;
    public static final int activity_security_main = 0x7f030028;
    public static final int activity_security_modify_info = 0x7f030029;
    public static final int activity_security_start = 0x7f03002a;
    public static final int activity_security_time_set = 0x7f03002b;
    public static final int activity_security_time_week = 0x7f03002c;
    public static final int activity_securitydevicewifi_set = 0x7f03002d;
    public static final int activity_userchange = 0x7f03002e;
    public static final int activity_usercode = 0x7f03002f;
    public static final int activity_userinfo = 0x7f030030;
    public static final int activity_userlog = 0x7f030031;
    public static final int adapter_alarm_child = 0x7f030032;
    public static final int adapter_alarm_group = 0x7f030033;
    public static final int adapter_family = 0x7f030034;
    public static final int adapter_help_document = 0x7f030035;
    public static final int adapter_popup_item = 0x7f030036;
    public static final int adapter_securitydevice = 0x7f030037;
    public static final int adapter_securitydevice_alarm = 0x7f030038;
    public static final int adapter_securitydeviceinfo = 0x7f030039;
    public static final int adapter_securitydevicelist = 0x7f03003a;
    public static final int adapter_securityserviceinfo = 0x7f03003b;
    public static final int adapter_userlog = 0x7f03003c;
    public static final int device_grid_view_item = 0x7f03003d;
    /**
     * Shares its name with R$id.dialog but holds 0x7f03003e, not 0x7f0b0036, so code must name the
     * class to choose between them.
     */
    public static final int dialog = 0x7f03003e;
    public static final int dialog_device_upgrade = 0x7f03003f;
    /**
     * new_ui_layout_navbar comes before newui_layout_left_menu_item because '_' is lower than 'u'
     * in ASCII, and the values 0x7f030040 and 0x7f030041 follow that same order.
     */
    public static final int new_ui_layout_navbar = 0x7f030040;
    public static final int newui_layout_left_menu_item = 0x7f030041;
    /**
     * Same name as R$id.popup_list but a different value, 0x7f030042.
     */
    public static final int popup_list = 0x7f030042;
    public static final int pull_to_refresh_header_horizontal = 0x7f030043;
    public static final int pull_to_refresh_header_vertical = 0x7f030044;
    public static final int residemenu = 0x7f030045;
    public static final int residemenu_item = 0x7f030046;
    public static final int security_info_deviceinfo = 0x7f030047;
    public static final int security_info_serviceinfo = 0x7f030048;
    public static final int security_info_userinfo = 0x7f030049;
    public static final int security_mian_tittle = 0x7f03004a;
    public static final int security_tab_content_adddevice = 0x7f03004b;
    public static final int security_tab_content_devicecontrol = 0x7f03004c;
    public static final int security_tab_content_deviceinfo = 0x7f03004d;
    public static final int security_tab_content_userinfo = 0x7f03004e;
    public static final int security_tab_item_view = 0x7f03004f;
    public static final int security_time_list_item = 0x7f030050;
    public static final int security_usertab_item_view = 0x7f030051;
    public static final int socket_alarm_fragment = 0x7f030052;
    public static final int socket_device_fragment = 0x7f030053;
    public static final int socket_device_info = 0x7f030054;
    public static final int socket_home_fragment = 0x7f030055;
    public static final int socket_info_layout = 0x7f030056;
    public static final int socket_main_tab_layout = 0x7f030057;
    public static final int socket_tab_item_view = 0x7f030058;
    public static final int socket_time_layout = 0x7f030059;
    public static final int socket_time_list_item = 0x7f03005a;
    public static final int socket_time_set_layout = 0x7f03005b;
    public static final int socket_time_week_layout = 0x7f03005c;
    public static final int support_simple_spinner_dropdown_item = 0x7f03005d;
    /**
     * Last and highest value in this class; R$id.time_set_view shares the name but is 0x7f0b00af.
     */
    public static final int time_set_view = 0x7f03005e;
}
