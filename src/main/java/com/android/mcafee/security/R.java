package com.android.mcafee.security;

/**
 * Helper class for retrieving referenced resources.
 */
public final class R {
    private R() {
    }

    public static final class raw {
        public static int config_app = 2131951661;
        public static int config_mms = 2131951662;

        private raw() {

        }
    }

}
