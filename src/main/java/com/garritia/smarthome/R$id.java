/*
 * Maps each view id name to a fixed int, which other code can use to refer to views, menu entries
 * and similar items by name instead of by number. The class holds nothing but public static final
 * int fields with hex literal values; it has no methods, no mutable state and needs no call order.
 * Because each field is a constant variable, Java copies its value into any class that reads it
 * when that class is compiled, so changing a value here does not reach already compiled readers
 * until they are rebuilt. The values here run from 0x7f0b0000 up to 0x7f0b0181, and the leading
 * 0x7f byte keeps each one positive as a Java int.
 */
package com.garritia.smarthome;

/**
 * Final, so it cannot be subclassed; with no declared constructor it keeps Java's implicit public
 * one, though all its members are static and an instance adds nothing.
 */
public final class R$id {
    /**
     * Fields are listed in ASCII name order, so names starting with an upper-case letter come
     * before all lower-case ones, and the source order says nothing about the values: ItemImage is
     * 0x7f0b0102 while the next field, LeftIcon, is 0x7f0b0120.
     */
    public static final int ItemImage = 0x7f0b0102;
    public static final int ItemText = 0x7f0b0103;
    /**
     * LeftIcon sorts ahead of LeftMenuIcon and LeftMenuText, yet its value is the highest of the
     * three: 0x7f0b011e, 0x7f0b011f and 0x7f0b0120 belong to LeftMenuIcon, LeftMenuText and
     * LeftIcon in that order.
     */
    public static final int LeftIcon = 0x7f0b0120;
    public static final int LeftMenuIcon = 0x7f0b011e;
    public static final int LeftMenuText = 0x7f0b011f;
    public static final int LinearLayout01 = 0x7f0b013d;
    public static final int accountNavBar = 0x7f0b005d;
    /**
     * The action_bar names and decor_content_parent together fill the run 0x7f0b0047 to
     * 0x7f0b004d: action_bar_root 0x47, action_mode_bar_stub 0x48, action_mode_bar 0x49,
     * decor_content_parent 0x4a, action_bar_container 0x4b, action_bar 0x4c, action_context_bar
     * 0x4d; sorting by name scatters that run across the file.
     */
    public static final int action_bar = 0x7f0b004c;
    public static final int action_bar_activity_content = 0x7f0b0000;
    public static final int action_bar_container = 0x7f0b004b;
    public static final int action_bar_root = 0x7f0b0047;
    public static final int action_bar_spinner = 0x7f0b0001;
    public static final int action_bar_subtitle = 0x7f0b003a;
    public static final int action_bar_title = 0x7f0b0039;
    public static final int action_context_bar = 0x7f0b004d;
    public static final int action_menu_divider = 0x7f0b0002;
    public static final int action_menu_presenter = 0x7f0b0003;
    public static final int action_mode_bar = 0x7f0b0049;
    public static final int action_mode_bar_stub = 0x7f0b0048;
    public static final int action_mode_close_button = 0x7f0b003b;
    public static final int action_settings = 0x7f0b0181;
    public static final int activity_chooser_view_content = 0x7f0b003c;
    public static final int addDevice = 0x7f0b00cc;
    public static final int addDeviceIV = 0x7f0b00cd;
    public static final int add_richScan = 0x7f0b013c;
    public static final int alarmNameTV = 0x7f0b00f3;
    public static final int alarmTimeTV = 0x7f0b00f4;
    public static final int always = 0x7f0b0028;
    public static final int amPmText = 0x7f0b0154;
    /**
     * The authCode names and their neighbours sit in one numeric run from authCodeNavBar at
     * 0x7f0b0065 to authCode_button_next at 0x7f0b006d, with tv_number 0x67 and tv_quantity 0x6c
     * placed between them by value but far away by name.
     */
    public static final int authCodeNavBar = 0x7f0b0065;
    public static final int authCode_button_commit = 0x7f0b006a;
    public static final int authCode_button_next = 0x7f0b006d;
    public static final int authCode_edit_code = 0x7f0b0069;
    public static final int authCode_hint = 0x7f0b006b;
    public static final int authCode_relativeLayout_code = 0x7f0b0068;
    public static final int authCode_text_number = 0x7f0b0066;
    public static final int auto_focus = 0x7f0b0004;
    public static final int beginning = 0x7f0b0025;
    public static final int both = 0x7f0b002d;
    public static final int btn_cancel = 0x7f0b0113;
    public static final int btn_conn_cancel = 0x7f0b0076;
    public static final int btn_down = 0x7f0b00b6;
    public static final int btn_family_add = 0x7f0b0085;
    public static final int btn_logout = 0x7f0b00d8;
    public static final int btn_next = 0x7f0b007c;
    public static final int btn_one_item = 0x7f0b0111;
    public static final int btn_select_one_item = 0x7f0b010e;
    /**
     * The tip and select dialog ids form one run: ll_dialog_tip_one 0x104, tv_tip_one_title 0x105,
     * tv_tip_one_content 0x106, btn_tip_one_alone 0x107, then the tip_two set from 0x108 to 0x10c,
     * and the select_one and select_two sets from 0x10d to 0x113.
     */
    public static final int btn_tip_one_alone = 0x7f0b0107;
    public static final int btn_tip_two_left = 0x7f0b010b;
    public static final int btn_tip_two_right = 0x7f0b010c;
    public static final int btn_two_item = 0x7f0b0112;
    public static final int btn_up = 0x7f0b00b4;
    public static final int btn_user_change = 0x7f0b00d0;
    public static final int button_commit = 0x7f0b0060;
    public static final int centreBtn = 0x7f0b0165;
    public static final int checkbox = 0x7f0b0044;
    public static final int collapseActionView = 0x7f0b0029;
    public static final int confirmBT = 0x7f0b00ae;
    public static final int cursor = 0x7f0b014e;
    /**
     * decode, decode_failed, decode_succeeded, encode_failed and encode_succeeded take the
     * consecutive values 0x7f0b0005 through 0x7f0b0009, in the same order as their names.
     */
    public static final int decode = 0x7f0b0005;
    public static final int decode_failed = 0x7f0b0006;
    public static final int decode_succeeded = 0x7f0b0007;
    public static final int decor_content_parent = 0x7f0b004a;
    public static final int default_activity_button = 0x7f0b003f;
    public static final int deviceAddET = 0x7f0b00f0;
    public static final int deviceAddIV = 0x7f0b00f1;
    public static final int deviceGridView = 0x7f0b0171;
    public static final int deviceHintIV = 0x7f0b009f;
    public static final int deviceIcon = 0x7f0b0169;
    public static final int deviceLocation = 0x7f0b00f9;
    public static final int deviceMACName = 0x7f0b00f8;
    public static final int deviceMac = 0x7f0b00f7;
    public static final int deviceName = 0x7f0b00f5;
    public static final int deviceNameTV = 0x7f0b00ef;
    public static final int deviceSlideSwitch = 0x7f0b00b8;
    public static final int deviceState = 0x7f0b00f6;
    public static final int deviceSwitch = 0x7f0b00fa;
    public static final int deviceTypeName = 0x7f0b00a0;
    public static final int deviceVoice = 0x7f0b00f2;
    public static final int device_Name = 0x7f0b0173;
    public static final int device__update_info = 0x7f0b0176;
    public static final int device_binding = 0x7f0b0174;
    public static final int device_list_alarm = 0x7f0b016f;
    public static final int device_list_lan = 0x7f0b016b;
    public static final int device_list_time = 0x7f0b016d;
    public static final int device_list_updata = 0x7f0b016e;
    public static final int device_list_wan = 0x7f0b016c;
    public static final int device_name_layout = 0x7f0b0172;
    public static final int device_time_layout = 0x7f0b0175;
    public static final int device_time_open = 0x7f0b00b2;
    public static final int device_update = 0x7f0b0177;
    public static final int deviceinfoLayout = 0x7f0b00ee;
    public static final int deviceinfoList = 0x7f0b0130;
    /**
     * R$layout also has a field named dialog, with a different value (0x7f03003e against
     * 0x7f0b0036 here), so a bare dialog is ambiguous and each use must name its class; popup_list
     * and time_set_view are shared the same way.
     */
    public static final int dialog = 0x7f0b0036;
    public static final int disableHome = 0x7f0b001e;
    public static final int disabled = 0x7f0b002e;
    public static final int districtPhone = 0x7f0b0145;
    public static final int dropdown = 0x7f0b0037;
    public static final int edit_account = 0x7f0b005f;
    public static final int edit_password = 0x7f0b0091;
    public static final int edit_query = 0x7f0b004e;
    /**
     * elv_alarmlist has value 0x7f0b0163, right after tv_no_alarm at 0x7f0b0162, although the two
     * names sort far apart.
     */
    public static final int elv_alarmlist = 0x7f0b0163;
    public static final int emgPhoneTV = 0x7f0b0136;
    public static final int emgUserTV = 0x7f0b0135;
    public static final int encode_failed = 0x7f0b0008;
    public static final int encode_succeeded = 0x7f0b0009;
    public static final int end = 0x7f0b0026;
    public static final int estateLayout = 0x7f0b0144;
    public static final int et_nick = 0x7f0b0063;
    public static final int et_search_condition = 0x7f0b00d9;
    public static final int et_user_password = 0x7f0b00cf;
    public static final int et_wifi_password = 0x7f0b007b;
    public static final int expand_activities_button = 0x7f0b003d;
    public static final int expanded_menu = 0x7f0b0043;
    public static final int fl_inner = 0x7f0b0122;
    public static final int fl_userpic = 0x7f0b007d;
    public static final int flip = 0x7f0b0034;
    public static final int frame_layout = 0x7f0b016a;
    public static final int gridview = 0x7f0b000a;
    public static final int guidePages = 0x7f0b0087;
    public static final int help_into_title = 0x7f0b008b;
    public static final int help_list_view = 0x7f0b0089;
    public static final int help_text_info = 0x7f0b008c;
    public static final int help_text_title = 0x7f0b00ec;
    public static final int hintBT = 0x7f0b00cb;
    public static final int hintIV = 0x7f0b00c9;
    public static final int hintTV = 0x7f0b00ca;
    public static final int home = 0x7f0b000b;
    public static final int homeAsUp = 0x7f0b001f;
    /**
     * hour 0x7f0b017f and minute 0x7f0b0180 follow text_am_pm at 0x7f0b017e; amPmText at
     * 0x7f0b0154 is a separate field with its own value, so the two am/pm names are not
     * interchangeable.
     */
    public static final int hour = 0x7f0b017f;
    public static final int icon = 0x7f0b0041;
    public static final int idEditText = 0x7f0b00a4;
    public static final int ifRoom = 0x7f0b002a;
    public static final int image = 0x7f0b003e;
    /**
     * The day image fields sort by day name, but by value each sits one above its text partner in
     * week order from Monday: textMonday 0xba and imageMonday 0xbb, then Tuesday 0xbc/0xbd, and so
     * on to textSunday 0xc6 and imageSunday 0xc7.
     */
    public static final int imageFriday = 0x7f0b00c3;
    public static final int imageMonday = 0x7f0b00bb;
    public static final int imageSaturday = 0x7f0b00c5;
    public static final int imageSunday = 0x7f0b00c7;
    public static final int imageThursday = 0x7f0b00c1;
    public static final int imageTuesday = 0x7f0b00bd;
    public static final int imageWednesday = 0x7f0b00bf;
    public static final int image_liner_layout = 0x7f0b008a;
    /**
     * imageview (0x7f0b017c) and image (0x7f0b003e) are different fields with unrelated values; a
     * name that differs only slightly still selects a different int.
     */
    public static final int imageview = 0x7f0b017c;
    public static final int infoLayout = 0x7f0b00a7;
    public static final int itemViewPager = 0x7f0b017b;
    public static final int iv_about = 0x7f0b005b;
    public static final int iv_arrow = 0x7f0b008e;
    public static final int iv_background = 0x7f0b0127;
    public static final int iv_code = 0x7f0b00d1;
    public static final int iv_delete = 0x7f0b0064;
    public static final int iv_edit = 0x7f0b00eb;
    public static final int iv_group_arrow = 0x7f0b00e7;
    public static final int iv_group_device_image = 0x7f0b00e2;
    public static final int iv_icon = 0x7f0b012e;
    public static final int iv_line = 0x7f0b007a;
    public static final int iv_manager = 0x7f0b00e9;
    public static final int iv_portrait = 0x7f0b00ea;
    public static final int iv_search = 0x7f0b0073;
    public static final int iv_shadow = 0x7f0b0128;
    public static final int iv_userlog_category = 0x7f0b0100;
    public static final int iv_userlog_type = 0x7f0b017a;
    public static final int iv_userpic = 0x7f0b007e;
    public static final int laginNavBar = 0x7f0b005a;
    public static final int launch_product_query = 0x7f0b000c;
    public static final int layout_right_menu = 0x7f0b012b;
    public static final int lineIV = 0x7f0b0146;
    public static final int linear = 0x7f0b0153;
    public static final int linearLayout1 = 0x7f0b0086;
    public static final int listMode = 0x7f0b001b;
    public static final int listView = 0x7f0b00a3;
    public static final int list_item = 0x7f0b0040;
    public static final int ll_dialog_family = 0x7f0b0116;
    public static final int ll_dialog_tip_one = 0x7f0b0104;
    public static final int ll_dialog_tip_two = 0x7f0b0108;
    public static final int ll_family_add = 0x7f0b0117;
    public static final int ll_family_dissolve = 0x7f0b0118;
    public static final int ll_group_alarm = 0x7f0b00e4;
    public static final int ll_m2s = 0x7f0b00b9;
    public static final int ll_manager = 0x7f0b007f;
    public static final int ll_nick = 0x7f0b0062;
    public static final int ll_user_account = 0x7f0b00ce;
    public static final int ll_user_nick = 0x7f0b00d2;
    public static final int ll_wifi_name = 0x7f0b0078;
    public static final int ll_wifi_set = 0x7f0b0077;
    public static final int loginButton = 0x7f0b00a6;
    public static final int loginNavBar = 0x7f0b0088;
    public static final int login_commit = 0x7f0b0092;
    public static final int login_errorhint = 0x7f0b0093;
    public static final int login_text_forgetpassword = 0x7f0b0094;
    public static final int login_text_register = 0x7f0b0095;
    public static final int logoutBT = 0x7f0b014f;
    public static final int lv_family_member = 0x7f0b0082;
    public static final int lv_userlogs = 0x7f0b00e0;
    public static final int manualOnly = 0x7f0b002f;
    public static final int menuList = 0x7f0b012d;
    public static final int middle = 0x7f0b0027;
    public static final int minute = 0x7f0b0180;
    public static final int nameET = 0x7f0b00a9;
    public static final int nameTV = 0x7f0b00a8;
    public static final int navLeftBtn = 0x7f0b011b;
    public static final int navRightBtn = 0x7f0b011c;
    public static final int navTitleTv = 0x7f0b011d;
    public static final int nav_bg = 0x7f0b011a;
    public static final int navbar = 0x7f0b0178;
    public static final int never = 0x7f0b002b;
    public static final int next = 0x7f0b00a1;
    public static final int none = 0x7f0b0020;
    public static final int normal = 0x7f0b001c;
    /**
     * np__decrement and np__increment, with a double underscore, hold the adjacent values
     * 0x7f0b000d and 0x7f0b000e.
     */
    public static final int np__decrement = 0x7f0b000d;
    public static final int np__increment = 0x7f0b000e;
    public static final int once = 0x7f0b0156;
    public static final int open_relativeLayout = 0x7f0b00b7;
    public static final int passwordNavBar = 0x7f0b0096;
    public static final int password_button_commit = 0x7f0b009d;
    public static final int password_edit_1 = 0x7f0b0099;
    public static final int password_edit_2 = 0x7f0b009c;
    public static final int password_hint = 0x7f0b009e;
    public static final int pb_progress = 0x7f0b0075;
    /**
     * Same name as R$layout.popup_list, but this one is 0x7f0b0121 and that one is 0x7f030042, so
     * the two cannot stand in for each other.
     */
    public static final int popup_list = 0x7f0b0121;
    public static final int preview_view = 0x7f0b006e;
    public static final int progress_circular = 0x7f0b000f;
    public static final int progress_horizontal = 0x7f0b0010;
    /**
     * The four pull direction names take 0x7f0b0030 to 0x7f0b0033 (DownFromTop, FromEnd,
     * FromStart, UpFromBottom), while pullToRefreshScrollView, sorted among them, is 0x7f0b013f
     * and not part of that run.
     */
    public static final int pullDownFromTop = 0x7f0b0030;
    public static final int pullFromEnd = 0x7f0b0031;
    public static final int pullFromStart = 0x7f0b0032;
    public static final int pullToRefreshScrollView = 0x7f0b013f;
    public static final int pullUpFromBottom = 0x7f0b0033;
    public static final int pull_refresh_list = 0x7f0b0168;
    public static final int pull_to_refresh_image = 0x7f0b0123;
    public static final int pull_to_refresh_progress = 0x7f0b0124;
    public static final int pull_to_refresh_sub_text = 0x7f0b0126;
    public static final int pull_to_refresh_text = 0x7f0b0125;
    public static final int pw2ET = 0x7f0b00ad;
    public static final int pw2TV = 0x7f0b00ac;
    public static final int pwET = 0x7f0b00ab;
    public static final int pwEditText = 0x7f0b00a5;
    public static final int pwTV = 0x7f0b00aa;
    public static final int quit = 0x7f0b0011;
    public static final int radio = 0x7f0b0046;
    public static final int relativeLayout = 0x7f0b00b0;
    public static final int relativeLayout_account = 0x7f0b005e;
    public static final int relativeLayout_password = 0x7f0b008f;
    /**
     * The second password screen's ids run in layout order by value: relativeLayout_pw1 0x97,
     * text_pw1 0x98, password_edit_1 0x99, relativeLayout_pw2 0x9a, text_pw2 0x9b, password_edit_2
     * 0x9c, then password_button_commit 0x9d and password_hint 0x9e.
     */
    public static final int relativeLayout_pw1 = 0x7f0b0097;
    public static final int relativeLayout_pw2 = 0x7f0b009a;
    public static final int restart_preview = 0x7f0b0012;
    public static final int return_scan_result = 0x7f0b0013;
    public static final int rl_alter_password = 0x7f0b00d6;
    public static final int rl_alter_phone = 0x7f0b00d4;
    public static final int rl_change_account = 0x7f0b00d7;
    public static final int rl_device_hint = 0x7f0b00c8;
    public static final int rl_device_search = 0x7f0b0071;
    public static final int rl_dialog_progress = 0x7f0b0114;
    public static final int rl_dialog_select_one = 0x7f0b010d;
    public static final int rl_dialog_select_two = 0x7f0b0110;
    public static final int rl_user_code = 0x7f0b00d3;
    public static final int rl_userlog = 0x7f0b0179;
    public static final int rotate = 0x7f0b0035;
    public static final int scrollview = 0x7f0b0014;
    /**
     * search_bar through search_voice_btn, plus submit_area, fill 0x7f0b004f to 0x7f0b0059;
     * submit_area's value 0x57 falls between search_close_btn 0x56 and search_go_btn 0x58 even
     * though its name sorts much later.
     */
    public static final int search_badge = 0x7f0b0050;
    public static final int search_bar = 0x7f0b004f;
    /**
     * These two search_book fields are 0x7f0b0015 and 0x7f0b0016 and sit apart from the search_
     * run that starts at 0x7f0b004f.
     */
    public static final int search_book_contents_failed = 0x7f0b0015;
    public static final int search_book_contents_succeeded = 0x7f0b0016;
    public static final int search_button = 0x7f0b0051;
    public static final int search_close_btn = 0x7f0b0056;
    public static final int search_edit_frame = 0x7f0b0052;
    public static final int search_frameLayout = 0x7f0b0072;
    public static final int search_frame_ProgressBar = 0x7f0b0074;
    public static final int search_go_btn = 0x7f0b0058;
    public static final int search_mag_icon = 0x7f0b0053;
    public static final int search_plate = 0x7f0b0054;
    public static final int search_src_text = 0x7f0b0055;
    public static final int search_voice_btn = 0x7f0b0059;
    public static final int securityDeviceListView = 0x7f0b0149;
    public static final int securityStateLayout = 0x7f0b0147;
    public static final int securityStateSwitch = 0x7f0b0148;
    public static final int securityTabIndicator = 0x7f0b0151;
    public static final int securityTabText = 0x7f0b0161;
    public static final int security_WIFI = 0x7f0b0143;
    public static final int security_WIFI_Layout = 0x7f0b0142;
    public static final int security_houseIV = 0x7f0b0140;
    public static final int security_houseTV = 0x7f0b0141;
    public static final int serviceList = 0x7f0b0131;
    public static final int serviceNameTV = 0x7f0b00fb;
    public static final int serviceStateTV = 0x7f0b00fc;
    public static final int serviceTimeTV = 0x7f0b00fd;
    public static final int shortcut = 0x7f0b0045;
    public static final int showCustom = 0x7f0b0021;
    public static final int showHome = 0x7f0b0022;
    public static final int showTitle = 0x7f0b0023;
    public static final int socketDeviceList = 0x7f0b013e;
    public static final int sortLeftBtn = 0x7f0b0164;
    public static final int sortRightBtn = 0x7f0b0166;
    public static final int split_action_bar = 0x7f0b0017;
    public static final int standbyPhone = 0x7f0b0138;
    public static final int standbyUser = 0x7f0b0137;
    public static final int submit_area = 0x7f0b0057;
    public static final int sv_left_menu = 0x7f0b0129;
    public static final int sv_right_menu = 0x7f0b012a;
    public static final int tabMode = 0x7f0b001d;
    public static final int textFriday = 0x7f0b00c2;
    public static final int textMonday = 0x7f0b00ba;
    public static final int textSaturday = 0x7f0b00c4;
    public static final int textSunday = 0x7f0b00c6;
    public static final int textThursday = 0x7f0b00c0;
    public static final int textTuesday = 0x7f0b00bc;
    /**
     * textView, textview and text_view are three separate fields (0x7f0b00b1, 0x7f0b017d,
     * 0x7f0b0170) whose names differ only in case or an underscore, so a typo here compiles and
     * silently picks another id.
     */
    public static final int textView = 0x7f0b00b1;
    public static final int textView1 = 0x7f0b014b;
    public static final int textView2 = 0x7f0b014c;
    public static final int textView3 = 0x7f0b014d;
    public static final int textWednesday = 0x7f0b00be;
    public static final int text_account = 0x7f0b008d;
    public static final int text_am_pm = 0x7f0b017e;
    public static final int text_frame_layout = 0x7f0b0167;
    public static final int text_password = 0x7f0b0090;
    public static final int text_pw1 = 0x7f0b0098;
    public static final int text_pw2 = 0x7f0b009b;
    public static final int text_view = 0x7f0b0170;
    public static final int textview = 0x7f0b017d;
    public static final int timeDelLayout = 0x7f0b00b5;
    public static final int timeLayout = 0x7f0b00a2;
    public static final int timeSaveLayout = 0x7f0b00b3;
    public static final int timeSwitch = 0x7f0b0160;
    public static final int timeSwitchText = 0x7f0b015f;
    public static final int timeTv = 0x7f0b0155;
    /**
     * Same name as R$layout.time_set_view, but a different value (0x7f0b00af against 0x7f03005e).
     */
    public static final int time_set_view = 0x7f0b00af;
    public static final int timing_item = 0x7f0b0152;
    public static final int title = 0x7f0b0042;
    public static final int title_add = 0x7f0b013b;
    public static final int title_back = 0x7f0b0139;
    public static final int title_content = 0x7f0b013a;
    public static final int top_ly = 0x7f0b014a;
    public static final int tv_album = 0x7f0b0070;
    public static final int tv_cancel = 0x7f0b00da;
    public static final int tv_child_alarm_content = 0x7f0b00e1;
    public static final int tv_condition_alarm = 0x7f0b00dc;
    public static final int tv_condition_all = 0x7f0b00db;
    public static final int tv_condition_family = 0x7f0b00df;
    public static final int tv_condition_login = 0x7f0b00de;
    public static final int tv_condition_safe = 0x7f0b00dd;
    public static final int tv_error_hint = 0x7f0b0061;
    public static final int tv_group_alarm_content = 0x7f0b00e6;
    public static final int tv_group_alarm_count = 0x7f0b00e8;
    public static final int tv_group_device_name = 0x7f0b00e5;
    public static final int tv_group_device_name_expand = 0x7f0b00e3;
    public static final int tv_listItem = 0x7f0b00ed;
    public static final int tv_manager_nick = 0x7f0b0080;
    public static final int tv_no_alarm = 0x7f0b0162;
    public static final int tv_number = 0x7f0b0067;
    public static final int tv_phone = 0x7f0b00d5;
    public static final int tv_progress = 0x7f0b0119;
    public static final int tv_progress_content = 0x7f0b0115;
    public static final int tv_quantity = 0x7f0b006c;
    public static final int tv_select_one_title = 0x7f0b010f;
    public static final int tv_tip_one_content = 0x7f0b0106;
    public static final int tv_tip_one_title = 0x7f0b0105;
    public static final int tv_tip_two_content = 0x7f0b010a;
    public static final int tv_tip_two_title = 0x7f0b0109;
    public static final int tv_title = 0x7f0b012f;
    public static final int tv_user_account = 0x7f0b0083;
    public static final int tv_user_nick = 0x7f0b0081;
    public static final int tv_user_phone = 0x7f0b0084;
    public static final int tv_userlog_category = 0x7f0b00ff;
    public static final int tv_userlog_content = 0x7f0b0101;
    public static final int tv_userlog_time = 0x7f0b00fe;
    public static final int tv_version = 0x7f0b005c;
    public static final int tv_wifi_name = 0x7f0b0079;
    public static final int up = 0x7f0b0018;
    public static final int useLogo = 0x7f0b0024;
    public static final int userAdrTV = 0x7f0b0134;
    public static final int userNameTV = 0x7f0b0132;
    public static final int userPhoneTV = 0x7f0b0133;
    public static final int user_layout = 0x7f0b012c;
    /**
     * viewPager (0x7f0b0150) and viewpager (0x7f0b0019) differ only in case; Java treats them as
     * distinct fields with different values.
     */
    public static final int viewPager = 0x7f0b0150;
    public static final int viewfinder_view = 0x7f0b006f;
    public static final int viewpager = 0x7f0b0019;
    public static final int webview = 0x7f0b001a;
    public static final int weekLayout = 0x7f0b0157;
    /**
     * The weekTv fields sort by word, not number, but their values follow the counting order: one
     * 0x158, two 0x159, three 0x15a, four 0x15b, five 0x15c, six 0x15d, seven 0x15e.
     */
    public static final int weekTv_five = 0x7f0b015c;
    public static final int weekTv_four = 0x7f0b015b;
    public static final int weekTv_one = 0x7f0b0158;
    public static final int weekTv_seven = 0x7f0b015e;
    public static final int weekTv_six = 0x7f0b015d;
    public static final int weekTv_three = 0x7f0b015a;
    public static final int weekTv_two = 0x7f0b0159;
    public static final int withText = 0x7f0b002c;
    public static final int wrap_content = 0x7f0b0038;
}
