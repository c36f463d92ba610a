package com.zenrivio.csp.messaging;

/**
 * Wrapper class for all resource
 */
public final class R {
    private R() { }

    /**
     * Wrapper class for all Strings resources
     */
    public static final class string {
        /**
         * App Name
         */
        public static int app_name = 2132017336;


        private string() { }
    }//string
}
