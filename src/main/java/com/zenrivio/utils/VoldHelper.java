package com.zenrivio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Finds the mounted removable storage volumes (SD cards, USB drives). */
public final class VoldHelper {
    private VoldHelper() {
    }

    /** The root path of each mounted removable volume. */
    public static List<String> getRemovableDevices(Context context) {
        List<String> paths = new ArrayList<String>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            // The app folder is <volume>/Android/data/<package>/files: its volume root is 4 levels up.
            File root = dir;
            for (int i = 0; i < 4 && root.getParentFile() != null; i++) {
                root = root.getParentFile();
            }
            paths.add(root.getAbsolutePath());
        }
        return paths;
    }

    /** The paths without those naming the same folder as an earlier one (after resolving links). */
    public static List<String> filterOutDuplicatedPath(List<String> paths) {
        if (paths == null) {
            return null;
        }
        Map<String, String> byCanonical = new LinkedHashMap<String, String>();
        for (String path : paths) {
            String key;
            try {
                key = new File(path).getCanonicalPath();
            } catch (IOException e) {
                key = path;
            }
            if (!byCanonical.containsKey(key)) {
                byCanonical.put(key, path);
            }
        }
        return new ArrayList<String>(byCanonical.values());
    }
}
