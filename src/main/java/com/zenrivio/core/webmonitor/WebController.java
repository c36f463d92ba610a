package com.zenrivio.core.webmonitor;

import android.content.Context;

import com.zenrivio.sdk.wp.WebProtectionManager;

/**
 * Switches the parental web filter on the web-protection SDK: the parent's strategy (token, policy and block-page
 * URLs) and the child's custom web policy.
 */
public class WebController {

    private final Context mContext;

    public WebController(Context context) {
        mContext = context.getApplicationContext();
    }

    public void enableWebProtection(Context context, WebProtectionManager.ParentalControlStrategy strategy) {
        WebProtectionManager manager = SFSDKInit.getInstance(context).initializeSASDK();
        if (manager != null) {
            manager.setParentalControlStrategy(strategy);
            manager.enableWebProtection();
        }
    }

    public void disableWebProtection(Context context) {
        WebProtectionManager manager = SFSDKInit.getInstance(context).initializeSASDK();
        if (manager != null) {
            manager.disableWebProtection();
        }
    }

    /** The policy JSON the filter enforces; an empty one clears the custom policy. */
    public void setPolicy(String policy) {
        WebProtectionManager manager = SFSDKInit.getInstance(mContext).initializeSASDK();
        if (manager == null) {
            return;
        }
        if (policy == null || policy.isEmpty()) {
            manager.clearCustomPolicy();
        } else {
            manager.setCustomPolicy(policy);
        }
    }
}
