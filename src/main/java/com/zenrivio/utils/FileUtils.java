package com.zenrivio.utils;

import android.content.Context;

import java.io.File;

/** Questions about one file path. */
public class FileUtils {
    private final File file;

    public FileUtils(String path) {
        file = new File(path);
    }

    public boolean isFile() {
        return file.isFile();
    }

    /** True when the app may change or delete the file: it and its folder are writable. */
    public boolean isWritable(Context context) {
        File parent = file.getAbsoluteFile().getParentFile();
        return file.canWrite() && parent != null && parent.canWrite();
    }
}
