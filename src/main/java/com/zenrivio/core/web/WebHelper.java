package com.zenrivio.core.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class WebHelper {

    /**
     * Created eagerly, so every getInstance caller shares this one BrowserData.
     */
    public static WebHelper sInstance = new WebHelper();
    public BrowserData mBrowserData = new BrowserData();

    /**
     * Return an instance of the WebHelper Singleton
     *
     * @return instance of WebHelper
     */
    static public WebHelper getInstance() {
        return sInstance;
    }

    /**
     * Open block screen for user
     *
     * @param context app context
     * @param packageName Browser package name
     */
    static public void openBlockStreen(Context context, String packageName)
    {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);

        // The category and the ACTION_VIEW action together decide which receivers in this process
        // get the broadcast. The browser package name travels as the data URI.
        intent.addCategory("com.zenrivio.safefamily.core");
        intent.setData(Uri.parse(packageName));
        // Sent through LocalBroadcastManager, so only receivers registered inside this app see it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Get browser data for this helper
     *
     * @return Browser data object
     */
    public BrowserData getBrowserData() {
        return mBrowserData;
    }
}
