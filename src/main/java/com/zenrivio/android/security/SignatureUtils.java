package com.zenrivio.android.security;

import android.content.Context;
import android.content.pm.PackageManager;

/** Checks of other apps' signing certificates. */
public final class SignatureUtils {
    private SignatureUtils() {
    }

    /** Whether the app [packageName] is signed with the same certificate as this app. */
    public static boolean isCertificatedApplication(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        return pm.checkSignatures(context.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }
}
