package com.android.mcafee.chain;

/** Why a chain task failed. */
public class ChainError {
    private final String code;
    private final String message;

    public ChainError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() { return code; }

    public String getMessage() { return message; }

    @Override
    public String toString() { return "ChainError(" + code + ", " + message + ")"; }
}
