package com.zenrivio.android.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.SigningInfo;

import java.io.File;

/**
 * Verifies the installed application: its APK is there and it carries a signing certificate.
 */
public final class AREIntegrityCheck {
    private AREIntegrityCheck() {
    }

    /** Throws SecurityException when the app's APK is missing or unsigned. */
    public static void verify(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNING_CERTIFICATES);
        String apk = info.applicationInfo == null ? null : info.applicationInfo.sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            throw new SecurityException("The application's package file is missing.");
        }
        SigningInfo signing = info.signingInfo;
        if (signing == null || signing.getApkContentsSigners() == null
                || signing.getApkContentsSigners().length == 0) {
            throw new SecurityException("The application's package is not signed.");
        }
    }
}
