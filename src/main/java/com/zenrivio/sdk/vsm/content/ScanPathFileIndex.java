package com.zenrivio.sdk.vsm.content;

/** Files chosen by an index: 3 the whole storage, 4 the given path. */
public class ScanPathFileIndex extends ScanPath {
    private final int scanFileIndex;

    public ScanPathFileIndex(int scanFileIndex, String path) {
        super(path);
        this.scanFileIndex = scanFileIndex;
    }

    public int getScanFileIndex() {
        return scanFileIndex;
    }
}
