/*
 * Holds the messaging module's shared string constants: channel names, the extras key, a command
 * type and SDK identifiers. It also builds, once at class load, a set holding the four channel
 * names in lowercase.
 */
package com.zenrivio.csp.messaging.internal.constants;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Constants {

    /**
     * Throwing here means the class cannot be instantiated, even by reflection that bypasses the
     * private modifier.
     */
    private Constants() {
        throw new AssertionError("Constants class cannot be instantiated");
    }

    public static final String MESSAGING_COMPONENT = "Message Tracking";
    public static final String CHANNEL_FCM = "FCM";
    public static final String CHANNEL_GCM = "GCM";
    public static final String CHANNEL_LS = "LS";
    public static final String CHANNEL_BAIDU = "BAIDU";
    public static final String EXTRA_CHANNEL_KEY = "Message";
    public static final String COMMAND_TYPE_CSP_KARMA = "CSP-KARMA";
    public static String SDK_API_NAME = "MESSAGING_MODULE";
    public static String SDK_VERSION_NAME = "3.1.208.0";
    /**
     * Entries are lowercased with a fixed English locale, so callers must lowercase a channel name
     * the same way before testing membership.
     */
    public static final Set<String> SUPPORTED_CHANNELS = buildSupportedChannels();

    private static Set<String> buildSupportedChannels() {
        Set<String> set = new HashSet<>();
        set.add(CHANNEL_FCM.toLowerCase(Locale.ENGLISH));
        set.add(CHANNEL_GCM.toLowerCase(Locale.ENGLISH));
        set.add(CHANNEL_LS.toLowerCase(Locale.ENGLISH));
        set.add(CHANNEL_BAIDU.toLowerCase(Locale.ENGLISH));
        return set;
    }
}
