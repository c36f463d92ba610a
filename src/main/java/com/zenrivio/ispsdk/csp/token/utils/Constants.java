/*
 * Two-letter string keys for token fields, named for application key, client id, security type,
 * security version and auth context. The throwing private constructor blocks instances.
 */
package com.zenrivio.ispsdk.csp.token.utils;

@SuppressWarnings("squid:S1118")
public class Constants {
    public static final String TOKEN_APPLICATION_KEY_SHORTID = "ak";
    public static final String TOKEN_CLIENT_ID_SHORTID = "cd";
    public static final String TOKEN_SECURITY_TYPE_SHORTID = "st";
    public static final String TOKEN_SECURITY_VERSION_SHORTID = "sv";
    public static final String TOKEN_AUTH_CONTEXT_SHORTID = "ac";

    private Constants() {
        throw new AssertionError("Constants class cannot be instantiated");
    }
}
