/*
 * Unit tests that pin the accept and reject edges of each InputValidator check, with inputs just
 * inside and just outside each limit.
 */
package com.garritia.smarthome.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputValidatorTest {

    @Test
    public void phone() {
        // An 11-digit number that starts with 1 passes; ten digits, or a leading 2, fails.
        assertTrue(InputValidator.isValidPhone("13800138000"));
        assertFalse(InputValidator.isValidPhone("1380013800"));
        assertFalse(InputValidator.isValidPhone("23800138000"));
    }

    @Test
    public void password() {
        // Lengths 6 and 16 pass while 5 and 17 fail, so these four cases fix both ends of the
        // range.
        assertTrue(InputValidator.isValidPassword("abc123"));
        assertTrue(InputValidator.isValidPassword("abcdefgh12345678"));
        assertFalse(InputValidator.isValidPassword("abc12"));
        assertFalse(InputValidator.isValidPassword("abcdefgh123456789"));
        // Eight digits alone fail but nine digits alone pass, so a change to the digits-only rule
        // must keep both results.
        assertFalse(InputValidator.isValidPassword("12345678"));
        assertTrue(InputValidator.isValidPassword("123456789"));
        assertFalse(InputValidator.isValidPassword("abc 1234"));
    }

    @Test
    public void names() {
        // Length is not a plain character count here: 18 characters with four Chinese ones pass,
        // while seven Chinese characters alone fail.
        assertTrue(InputValidator.isValidName("客厅插座abcdefghij1234"));
        assertFalse(InputValidator.isValidName("客厅插座客厅插"));
        assertFalse(InputValidator.isValidName("abcdefghij12345678901"));
        assertFalse(InputValidator.isValidName("a_b"));
        assertFalse(InputValidator.isValidName(""));
        // Device names have a tighter limit: 15 characters with five Chinese ones pass, while six
        // Chinese characters or 16 ASCII ones fail.
        assertTrue(InputValidator.isValidDeviceName("卧室插座灯abcdefghij"));
        assertFalse(InputValidator.isValidDeviceName("卧室插座灯灯"));
        assertFalse(InputValidator.isValidDeviceName("abcdefghij123456"));
    }

    @Test
    public void codesAndAccounts() {
        // Exactly six digits, with the leading zero kept, so the code must be checked as text
        // rather than as a number.
        assertTrue(InputValidator.isValidAuthCode("012345"));
        assertFalse(InputValidator.isValidAuthCode("01234"));
        assertFalse(InputValidator.isValidAuthCode("01234a"));
        assertTrue(InputValidator.isValidUserName("home2024"));
        assertFalse(InputValidator.isValidUserName("home_2024"));
        assertFalse(InputValidator.isValidUserName("abcdefghij12345678901"));
        assertTrue(InputValidator.isValidAccount("13800138000"));
        assertFalse(InputValidator.isValidAccount("张三"));
    }
}
