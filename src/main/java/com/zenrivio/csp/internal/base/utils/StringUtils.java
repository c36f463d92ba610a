package com.zenrivio.csp.internal.base.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for a string with something in it other than blanks and the text "null". */
    public static boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty() && !"null".equalsIgnoreCase(value.trim());
    }
}
