package com.zenrivio.sdk.wp.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Patterns;

import com.zenrivio.monitor.MMSAccessibilityManager;
import com.zenrivio.sdk.wp.core.urldetection.browser.Browser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;

/** Helpers of web protection: URL checks and sending a browser to a page. */
public final class Utils {
    public static final String TAG = "SAUtils";

    private Utils() {
    }

    /** Drops characters outside ASCII (direction marks, lock icons) and surrounding spaces that browsers add to a shown URL. */
    public static String removeNonAscCharacters(Browser browser, String url) {
        if (url == null) return null;
        return url.replaceAll("[^\\x20-\\x7E]", "").trim();
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /** The first web address inside the text, or the text itself when it holds none. */
    public static String extractURL(String text) {
        if (text == null) return null;
        Matcher m = Patterns.WEB_URL.matcher(text);
        return m.find() ? m.group() : text;
    }

    /** True while the accessibility service web protection needs is off. */
    public static boolean needOpenAccessibilityService(Context context) {
        return !MMSAccessibilityManager.getInstance(context).isAccessibilityEnabled();
    }

    /** Opens the block page in the browser that loaded the blocked URL. */
    public static void startBlockPage(Context context, Browser browser, String path) {
        delegate(context, new Intent(Intent.ACTION_VIEW, Uri.parse(path)), browser);
    }

    /** Opens the URL the user chose to visit despite the block page. */
    public static void startVisitAnyway(Context context, Browser browser, String url) {
        delegate(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    /** Sends the intent to the browser's package (any browser when null) as a new task. */
    public static void delegate(Context context, Intent intent, Browser browser) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (browser != null) {
            intent.setPackage(browser.getPackageName());
            browser.includeApplicationIdExtra(intent);
        }
        context.startActivity(intent);
    }

    /** The key of web protection's encrypted store, bound to this device and app. */
    public static String getEncKey(Context context) {
        String seed = context.getPackageName() + ":"
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return seed;
        }
    }
}
