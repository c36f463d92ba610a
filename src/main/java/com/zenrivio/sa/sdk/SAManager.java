/*
 * Returns the web protection service from the shared Sdk by its fixed key, casting it to
 * WebProtectionManager.
 */
package com.zenrivio.sa.sdk;

import android.content.Context;

import com.zenrivio.sdk.framework.core.Sdk;
import com.zenrivio.sdk.wp.WebProtectionManager;

public final class SAManager {

    public static synchronized WebProtectionManager getInstance(Context context) {
        return (WebProtectionManager) Sdk.getInstance().getService(context, "mfe.web.protection");
    }

}
