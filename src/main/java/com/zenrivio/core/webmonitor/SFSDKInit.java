package com.zenrivio.core.webmonitor;

import android.content.Context;

import com.zenrivio.sa.sdk.SAManager;
import com.zenrivio.sdk.wp.WebProtectionManager;

/**
 * Starts the web-protection SDK (the site-advisor service) that the parental web filter runs on, once per process.
 */
public final class SFSDKInit {

    private static SFSDKInit sInstance;

    private final Context mContext;
    private WebProtectionManager mWebProtectionManager;

    private SFSDKInit(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SFSDKInit getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SFSDKInit(context);
        }
        return sInstance;
    }

    /** The SDK's web-protection manager, started on the first call; null when the SDK offers none. */
    public synchronized WebProtectionManager initializeSASDK() {
        if (mWebProtectionManager == null) {
            mWebProtectionManager = SAManager.getInstance(mContext);
        }
        return mWebProtectionManager;
    }
}
