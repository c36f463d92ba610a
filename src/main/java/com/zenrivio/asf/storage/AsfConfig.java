/*
 * Provides one process-wide reader for a small set of boolean switches held in the storage named
 * "asf.storage", plus reset and change-listener hooks on that storage. getInstance creates the
 * object lazily under a lock, and every method then goes through the single PreferencesSettings it
 * holds, so all callers share one store.
 */
package com.zenrivio.asf.storage;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.storage.PreferencesSettings;
import com.zenrivio.android.storage.SettingsStorage;
import com.zenrivio.android.storage.StorageManagerDelegate;

public class AsfConfig {

    /**
     * Stays null until the first getInstance call that passes a non-null context.
     */
    private static AsfConfig instance = null;
    /**
     * Guards the check-then-create step so two threads cannot each build an instance.
     */
    private static Object lock = new Object();

    private PreferencesSettings preferences = null;
    private Context context = null;

    private AsfConfig(Context context) {
        McLog.INSTANCE.d("AsfConfig", "AsfConfig");
        // Keeps the application context, not the caller's, so the singleton does not hold a
        // short-lived context.
        this.context = context.getApplicationContext();
        // The storage for this key must be a PreferencesSettings, or the cast throws
        // ClassCastException.
        this.preferences = (PreferencesSettings) new StorageManagerDelegate(this.context).getStorage("asf.storage");
    }

    public static AsfConfig getInstance(Context context) {
        synchronized (lock) {
            if (null == instance) {
                // A null context gives null only before the first creation; afterwards the
                // argument is ignored.
                if (null == context) {
                    return null;
                }
                instance = new AsfConfig(context);
            }
        }

        return instance;
    }

    public boolean isAsfDeviceControlEnabled() {
        // A key that is absent reads as true, so each switch here and in the getters below is on
        // until storage says otherwise.
        boolean result =  preferences.getBoolean("asf_device_control_enabled", true);
        McLog.INSTANCE.d("AsfConfig", "isAsfDeviceControlEnabled: " + result);
        return result;
    }

    public boolean isAsfEnabled() {
        boolean result =  preferences.getBoolean("asf_enabled", true);
        McLog.INSTANCE.d("AsfConfig", "isAsfEnabled: " + result);
        return result;
    }

    public boolean isAsfOasFileScanEnabled() {
        boolean result =  preferences.getBoolean("asf_oas_file_enabled", true);
        McLog.INSTANCE.d("AsfConfig", "isAsfOasEnabled: " + result);
        return result;
    }

    public boolean isAsfPreinstallEnabled() {
        boolean result =  preferences.getBoolean("asf_preinstall_scan_enabled", true);
        McLog.INSTANCE.d("AsfConfig", "isAsfPreinstallEnabled: " + result);
        return result;
    }

    public void registerListener(SettingsStorage.OnStorageChangeListener listener) {
        // A null listener is skipped rather than handed to the storage.
        if (null != listener) {
            preferences.registerOnStorageChangeListener(listener);
        }
    }

    public void reset() {
        preferences.reset();
    }

    public boolean shouldAsfDeviceContrlSysApp() {
        boolean result =  preferences.getBoolean("asf_device_control_sys_app", true);
        McLog.INSTANCE.d("AsfConfig", "isAsfDeviceControlSysAppEnabled: " + result);
        return result;
    }

    public void unregisterListener(SettingsStorage.OnStorageChangeListener listener) {
        if (null != listener) {
            preferences.unregisterOnStorageChangeListener(listener);
        }
    }
}
