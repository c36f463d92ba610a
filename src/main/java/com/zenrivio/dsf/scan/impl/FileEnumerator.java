package com.zenrivio.dsf.scan.impl;

import android.content.Context;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.ScanObj;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/** Walks the given roots depth first and lists every plain file not filtered out. */
public class FileEnumerator implements ContentEnumerator {
    protected final Context context;
    private final List<String> roots;
    private final Deque<File> pending = new ArrayDeque<>();
    private int rootIndex = 0;
    private ScanObj nextObj = null;

    public FileEnumerator(Context context, String root) {
        this(context, new ArrayList<>(Collections.singletonList(root)));
    }

    public FileEnumerator(Context context, List<String> roots) {
        this.context = context == null ? null : context.getApplicationContext();
        this.roots = new ArrayList<>(roots);
    }

    /** Paths (files or folders) that this returns true for are skipped; unreadable ones are. */
    protected boolean isFilterOutPath(final String path) {
        final File f = new File(path);
        return !f.exists() || !f.canRead();
    }

    @Override
    public void open() {
        pending.clear();
        rootIndex = 0;
        nextObj = null;
    }

    @Override
    public void close() {
        pending.clear();
        rootIndex = roots.size();
        nextObj = null;
    }

    @Override
    public void reset() {
        open();
    }

    private ScanObj findNext() {
        while (true) {
            if (pending.isEmpty()) {
                if (rootIndex >= roots.size()) return null;
                pending.push(new File(roots.get(rootIndex++)));
            }
            final File f = pending.pop();
            final String path = f.getAbsolutePath();
            if (isFilterOutPath(path)) continue;
            if (f.isDirectory()) {
                final File[] children = f.listFiles();
                if (children == null) continue;
                Arrays.sort(children);
                for (int i = children.length - 1; i >= 0; i--) pending.push(children[i]);
            } else if (f.isFile()) {
                final ScanObj obj = new FileScanObj(path);
                obj.attachToken("DeviceContentEnumerator.Progress", (float) (rootIndex - 1) / roots.size());
                return obj;
            }
        }
    }

    @Override
    public boolean hasNext() {
        if (nextObj == null) nextObj = findNext();
        return nextObj != null;
    }

    @Override
    public ScanObj next() {
        final ScanObj obj = hasNext() ? nextObj : null;
        nextObj = null;
        return obj;
    }

    @Override
    public String getEnumeratorName() {
        return getClass().getName();
    }

    @Override
    public String getSupportedContentType() {
        return ContentType.FILE.getTypeString();
    }

    @Override
    public float getWeight() {
        return 1.0f;
    }
}
