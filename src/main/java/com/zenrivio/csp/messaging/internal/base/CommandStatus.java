package com.zenrivio.csp.messaging.internal.base;

/** A command's status as the command tracker numbers it. */
public enum CommandStatus {
    NotApplicable("0"), Created("1"), Acknowledged("3"), Completed("7"), Failed("8");

    private final String code;

    CommandStatus(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
