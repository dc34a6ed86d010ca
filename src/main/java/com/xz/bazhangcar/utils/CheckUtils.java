/*
 * Regex format checks that return false instead of throwing when given null.
 */
package com.xz.bazhangcar.utils;

/**
 * 输入格式校验
 */
public class CheckUtils {

    /**
     * 大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean checkCellPhone(String phone) {
        // Example: an 11-digit number starting with 12 fails on the second digit, and 10 digits
        // fail on length.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 只含数字
     */
    public static boolean checkNumber(String text) {
        return text != null && text.matches("^\\d+$");
    }

    /**
     * 只含字母和数字，6-20 位
     */
    public static boolean checkPassword(String password) {
        // Example: "abc12" fails (five characters), and "abc_123" fails on the underscore.
        return password != null && password.matches("^[A-Za-z0-9]{6,20}$");
    }
}
