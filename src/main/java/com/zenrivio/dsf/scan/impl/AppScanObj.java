package com.zenrivio.dsf.scan.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ScanObj;

/** An installed app, named by its package; its bytes are the APK the package manager names. */
public class AppScanObj extends ScanObj {
    private final Context context;
    private final String packageName;

    public AppScanObj(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
    }

    @Override
    public String getID() {
        return packageName;
    }

    @Override
    public String getContentType() {
        return ContentType.APP.getTypeString();
    }

    @Override
    public DataType getObjType() {
        return DataType.URI;
    }

    @Override
    public String getFilePath() {
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
