/*
 * Null-or-empty check; whitespace-only strings count as valid.
 */
package com.android.mcafee.plugincsp.utils;

public class StringUtils {

    public static boolean isValidString(String string) {
        if (string == null || string.isEmpty()) {
            return false;
        }
        return true;
    }
}
