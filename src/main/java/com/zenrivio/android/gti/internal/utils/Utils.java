package com.zenrivio.android.gti.internal.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

/** URL helpers of the GTI client. */
public final class Utils {
    private Utils() {
    }

    /** True when the whole text is a web URL, with or without scheme. */
    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /** The first web URL found in the text, or null. */
    public static String extractURL(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        return matcher.find() ? matcher.group() : null;
    }

    /** The URL encoded as a query value (UTF-8); null gives "". */
    public static String encodeUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /** Now as an HTTP date (RFC 1123, GMT). */
    public static String getRequestDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }
}
