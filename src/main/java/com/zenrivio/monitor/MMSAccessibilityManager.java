package com.zenrivio.monitor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * App-wide access to {@link MMSAccessibilityService}: its listeners, whether the user switched it
 * on, and the settings screen where that is done.
 */
public final class MMSAccessibilityManager {
    private static volatile MMSAccessibilityManager instance;
    private final Context context;

    private MMSAccessibilityManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MMSAccessibilityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MMSAccessibilityManager.class) {
                if (instance == null) instance = new MMSAccessibilityManager(context);
            }
        }
        return instance;
    }

    public void registerListener(MMSAccessibilityService.AccessibilityServiceListener listener) {
        MMSAccessibilityService.registerListener(listener);
    }

    public void unregisterListener(MMSAccessibilityService.AccessibilityServiceListener listener) {
        MMSAccessibilityService.unregisterListener(listener);
    }

    /** True while the service is connected or listed among the enabled accessibility services. */
    public boolean isAccessibilityEnabled() {
        if (MMSAccessibilityService.instance != null) return true;
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) return false;
        ComponentName service = new ComponentName(context, MMSAccessibilityService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String name : splitter) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }

    /**
     * Only the user can switch an accessibility service on or off: opens the accessibility
     * settings from the given context, or from the application when it is null.
     */
    public void enableAccessibility(boolean enable, Context from) {
        if (enable == isAccessibilityEnabled()) return;
        Context starter = from != null ? from : context;
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (starter == context) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.startActivity(intent);
    }
}
