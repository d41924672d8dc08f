package com.garritia.smarthome.util;

/**
 * Input rules as the screens' hint texts state them.
 */
public class InputValidator {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /**
     * 1. a mixed password has 6 to 16 characters; 2. a digits-only one at least 9;
     * 3. no spaces.
     */
    public static boolean isValidPassword(String password) {
        if (!password.matches("\\S{6,16}")) {
            return false;
        }
        return !password.matches("\\d+") || password.length() >= 9;
    }

    /** Nick, remark or name: 1-20 Chinese characters, digits or letters, at most 6 Chinese. */
    public static boolean isValidName(String name) {
        return isValidName(name, 20, 6);
    }

    /** Device name: 1-15 Chinese characters, digits or letters, at most 5 Chinese. */
    public static boolean isValidDeviceName(String name) {
        return isValidName(name, 15, 5);
    }

    private static boolean isValidName(String name, int maxLength, int maxChinese) {
        if (!name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]{1," + maxLength + "}")) {
            return false;
        }
        return name.replaceAll("[A-Za-z0-9]", "").length() <= maxChinese;
    }

    /** A 6-digit verification code. */
    public static boolean isValidAuthCode(String code) {
        return code.matches("\\d{6}");
    }

    /** Personal account: letters and digits only, at most 20. */
    public static boolean isValidUserName(String name) {
        return name.matches("[A-Za-z0-9]{1,20}");
    }

    /** The security login takes the personal account or the phone number, which fits that rule. */
    public static boolean isValidAccount(String account) {
        return isValidUserName(account);
    }
}
