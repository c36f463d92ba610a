package com.zenrivio.android.security;

/**
 * A name the code keeps encoded in its characters. Nothing here decodes it: the string is the
 * characters as they were given.
 */
public final class AREString {
    private final char[] chars;

    public AREString(char[] chars) {
        this.chars = chars.clone();
    }

    @Override
    public String toString() {
        return new String(chars);
    }
}
