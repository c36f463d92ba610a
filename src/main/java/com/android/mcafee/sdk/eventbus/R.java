package com.android.mcafee.sdk.eventbus;

/**
 * Helper class for retrieving referenced resources.
 */
public final class R {
    private R() {
    }

    public static final class raw {
        public static int eventactionmapping = 2131951668;
        public static int eventactionmapping_temp = 2131951669;

        private raw() {

        }
    }
}
