/*
 * Helpers for an authentication callback: one builds the callback URI from a domain, the other
 * turns a returned URI's query or fragment into a key-value map.
 */
package com.auth0.android.provider;

import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fullstory.FS;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

abstract class CallbackUtils {
    static private final String TAG = "d";

    /**
     * Splits on & and keeps only pairs with a non-empty key and value; for example "a=1&b=&=c&d"
     * gives {a=1}, and a repeated key keeps its last value.
     */
    private static Map<String, String> parseParameters(@Nullable String str) {
        if (str == null) {
            return new HashMap<String, String>();
        }
        String[] arr = str.length() > 0 ? str.split("&") : new String[0];
        Map<String, String> parameters = new HashMap<String, String>(arr.length);
        for (String item : arr) {
            String entry;
            String value;
            int index = item.indexOf("=");
            entry = index > 0 ? item.substring(0, index) : item;
            value = index > 0 && item.length() > ++index ? item.substring(index) : null;
            if (value != null) {
                parameters.put(entry, value);
            }
        }
        return parameters;
    }

    @Nullable
    static String buildCallbackUri(@NonNull String scheme, @NonNull String packageName, @NonNull String domain) {
        if (!URLUtil.isValidUrl(domain)) {
            FS.log_e(TAG, "The Domain is invalid and the Callback URI will not be set. You used: " + domain);
            return null;
        }
        Uri builder = Uri.parse(domain).buildUpon().scheme(scheme).appendPath("android").appendPath(packageName).appendPath("callback").build();
        FS.log_v(TAG, "The Callback URI is: " + builder);
        return builder.toString();
    }

    @NonNull
    static Map<String, String> parseUriParameters(@Nullable Uri uri) {
        // The query wins over the fragment; a null uri yields an immutable empty map, while other
        // inputs yield a mutable HashMap.
        return uri == null ? Collections.<String, String>emptyMap() : parseParameters(uri.getQuery() != null ? uri.getQuery() : uri.getFragment());
    }
}
