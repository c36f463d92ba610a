/*
 * Persists the web-protection on/off flag by passing each call straight to
 * SAPreferenceStorage.getInstance for the stored context. The class keeps no flag of its own; the
 * value lives in SAPreferenceStorage.
 */
package com.zenrivio.sdk.wp.core;

import android.content.Context;

import com.zenrivio.sdk.wp.core.storage.SAPreferenceStorage;
import com.zenrivio.sdk.wp.core.storage.SAStorageManager;

final class WebProtectionStorageManager implements SAStorageManager {

    private final Context context;

    public WebProtectionStorageManager(Context context) {
        this.context = context;
    }

    @Override
    public void disableWebProtection() {
        SAPreferenceStorage.getInstance(context).disableWebProtection();
    }

    @Override
    public void enableWebProtection() {
        SAPreferenceStorage.getInstance(context).enableWebProtection();
    }

    @Override
    public boolean isWebProtectionEnable() {
        return SAPreferenceStorage.getInstance(context).isWebProtectionEnable();
    }
}
