package com.zenrivio.sdk.wp.core.util;

import android.content.Context;
import android.net.Uri;

/** The app's own URI scheme (its package name), which the block page's "visit anyway" link uses. */
public final class ProductScheme {
    private ProductScheme() {
    }

    public static Uri getSchemeUri(Context context) {
        return Uri.parse(context.getPackageName() + "://");
    }
}
