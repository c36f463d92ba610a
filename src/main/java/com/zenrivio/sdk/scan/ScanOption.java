package com.zenrivio.sdk.scan;

import java.util.HashMap;
import java.util.Map;

/** The options of one scanner in a device scan, by name (e.g. "include_app", "scan_type"). */
public class ScanOption {
    private final Scanner scanner;
    private final Map<String, Object> options = new HashMap<>();

    public ScanOption(Scanner scanner) {
        this.scanner = scanner;
    }

    public Scanner getScanner() {
        return scanner;
    }

    public ScanOption addOption(String name, Object value) {
        options.put(name, value);
        return this;
    }

    public Object getOption(String name) {
        return options.get(name);
    }

    boolean getBoolean(String name, boolean fallback) {
        Object v = options.get(name);
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    @Override
    public String toString() {
        return scanner + options.toString();
    }
}
