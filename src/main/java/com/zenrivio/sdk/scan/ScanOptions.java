package com.zenrivio.sdk.scan;

import java.util.LinkedHashMap;
import java.util.Map;

/** The scanners a device scan runs, with their options. */
public class ScanOptions {
    private final Map<Scanner, ScanOption> options = new LinkedHashMap<>();

    public ScanOptions addScanOption(ScanOption option) {
        options.put(option.getScanner(), option);
        return this;
    }

    public ScanOption getScanOption(Scanner scanner) {
        return options.get(scanner);
    }
}
