package com.zenrivio.dsf.scan.impl;

import android.content.Context;

import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.ScanObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the files of another file enumerator changed since a time, leaving out the excluded folders. */
public class CachedFileEnumerator implements ContentEnumerator {
    private final FileEnumerator files;
    private final long fromTime;
    private final List<String> excludePaths = new ArrayList<>();
    private ScanObj nextObj;

    public CachedFileEnumerator(Context context, FileEnumerator files, long fromTime) {
        this.files = files;
        this.fromTime = fromTime;
    }

    /** A null list adds nothing. */
    public void addExcludePath(List<String> paths) {
        if (paths != null) {
            for (String p : paths) {
                if (p != null && !p.isEmpty()) excludePaths.add(new File(p).getAbsolutePath());
            }
        }
    }

    private boolean excluded(String path) {
        for (String p : excludePaths) {
            if (path.equals(p) || path.startsWith(p + File.separator)) return true;
        }
        return false;
    }

    @Override
    public boolean hasNext() {
        while (nextObj == null && files.hasNext()) {
            final ScanObj obj = files.next();
            if (obj != null && !excluded(obj.getID()) && new File(obj.getID()).lastModified() >= fromTime) {
                nextObj = obj;
            }
        }
        return nextObj != null;
    }

    @Override
    public ScanObj next() {
        final ScanObj obj = hasNext() ? nextObj : null;
        nextObj = null;
        return obj;
    }

    @Override
    public void open() {
        nextObj = null;
        files.open();
    }

    @Override
    public void close() {
        nextObj = null;
        files.close();
    }

    @Override
    public void reset() {
        close();
        open();
    }

    @Override
    public String getEnumeratorName() {
        return getClass().getName();
    }

    @Override
    public String getSupportedContentType() {
        return files.getSupportedContentType();
    }

    @Override
    public float getWeight() {
        return files.getWeight();
    }
}
