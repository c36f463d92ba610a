// Stand-in for FullStory's session-recording SDK (not served by any registry here): the members the app calls.
// Recording calls record nothing; the calls that stand for plain Android work (logging, images) do that work.
package com.fullstory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EdgeEffect;
import android.widget.ImageView;

public final class FS {
    private FS() {}

    public static void init(Context application, Context base) {}

    public static void setTagName(View view, String name) {}

    public static void unmask(View view) {}

    public static void trackWebView(WebView view) {}

    public static void okhttp_addInterceptors(okhttp3.OkHttpClient.Builder builder) {}

    public static EdgeEffect maybeWrapEdgeEffect(EdgeEffect effect, Context context, AttributeSet attrs) {
        return effect;
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static Drawable Resources_getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId, null);
    }

    public static int log_v(String tag, String msg) { return Log.v(tag, msg); }

    public static int log_d(String tag, String msg) { return Log.d(tag, msg); }

    public static int log_i(String tag, String msg) { return Log.i(tag, msg); }

    public static int log_w(String tag, String msg) { return Log.w(tag, msg); }

    public static int log_e(String tag, String msg) { return Log.e(tag, msg); }

    public static int log_e(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }
}
