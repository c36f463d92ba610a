package com.zenrivio.contextstore.data;

/** One value of the context store. */
public class ContextData {
    private final String value;

    public ContextData(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
