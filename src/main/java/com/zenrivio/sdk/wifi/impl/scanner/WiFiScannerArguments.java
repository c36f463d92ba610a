package com.zenrivio.sdk.wifi.impl.scanner;

import java.util.HashMap;
import java.util.Map;

/** Named values a caller hands a scanner before it scans. */
public class WiFiScannerArguments {
    private final Map<String, Object> values = new HashMap<>();

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }
}
