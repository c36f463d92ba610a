package com.zenrivio.sdk.vsm.content;

/** A file or folder. */
public class ScanPath extends ScanSource {
    private final String path;

    public ScanPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
