package com.zenrivio.dsf.scan.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.ScanObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists installed apps: the given packages, or every installed one (only those the user installed
 * or updated when downloadedOnly is set).
 */
public class ApplicationEnumerator implements ContentEnumerator {
    private final Context context;
    private final List<String> requested;
    private final boolean downloadedOnly;
    private List<String> packages = Collections.emptyList();
    private int index = 0;

    public ApplicationEnumerator(Context context, String packageName) {
        this(context, Collections.singletonList(packageName), false);
    }

    public ApplicationEnumerator(Context context, List packageNames) {
        this(context, new ArrayList<String>(packageNames), false);
    }

    public ApplicationEnumerator(Context context, boolean downloadedOnly) {
        this(context, null, downloadedOnly);
    }

    private ApplicationEnumerator(Context context, List<String> requested, boolean downloadedOnly) {
        this.context = context.getApplicationContext();
        this.requested = requested;
        this.downloadedOnly = downloadedOnly;
    }

    @Override
    public void open() {
        index = 0;
        if (requested != null) {
            packages = new ArrayList<>(requested);
            return;
        }
        final List<String> list = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            final boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
            if (!downloadedOnly || !system) {
                list.add(info.packageName);
            }
        }
        packages = list;
    }

    @Override
    public void close() {
        index = 0;
    }

    @Override
    public void reset() {
        close();
        open();
    }

    @Override
    public boolean hasNext() {
        return index < packages.size();
    }

    @Override
    public ScanObj next() {
        if (!hasNext()) return null;
        final ScanObj obj = new AppScanObj(context, packages.get(index++));
        obj.attachToken("DeviceContentEnumerator.Progress", (float) index / packages.size());
        return obj;
    }

    @Override
    public String getEnumeratorName() {
        return getClass().getName();
    }

    @Override
    public String getSupportedContentType() {
        return ContentType.APP.getTypeString();
    }

    @Override
    public float getWeight() {
        return 1.0f;
    }
}
