package com.zenrivio.android.gti.rating;

/**
 * Why a URL rating is missing or partial. Type 0 none, 1 not queried (the code says why),
 * 2 HTTP failure (the code is the HTTP status), 3 error reported by the server.
 */
public class UrlError {
    private final int type;
    private final int code;
    private final String message;

    public UrlError(int type, int code) {
        this(type, code, null);
    }

    public UrlError(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
