package com.zenrivio.sdk.vsm.content;

import java.util.ArrayList;
import java.util.List;

/** Several sources scanned together. */
public class ScanCombination extends ScanSource {
    private final List<ScanSource> sources = new ArrayList<>();

    public ScanCombination add(ScanSource source) {
        sources.add(source);
        return this;
    }

    public List<ScanSource> getSources() {
        return sources;
    }
}
