package com.zenrivio.core.services;

import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrivio.core.context.item.ContextType;
import com.zenrivio.core.context.sensing.Sensing;
import com.zenrivio.core.enforcemend_sdk.EnforcementSDKManagerImpl;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.util.ApplicationContext;
import com.zenrivio.monitor.MMSAccessibilityManager;
import com.zenrivio.monitor.MMSAccessibilityService;

/**
 * Listens to the accessibility service: a window coming to the front is handed to the running-apps
 * provider, and the service's on/off status is broadcast locally to the enforcement SDK.
 */
public class AccessibilityEventDetector implements MMSAccessibilityService.AccessibilityServiceListener {

    public static final String TAG = AccessibilityEventDetector.class.getSimpleName();
    public static AccessibilityEventDetector sInstance;

    public final Context mContext;

    public AccessibilityEventDetector(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AccessibilityEventDetector getAccessibilityEventInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccessibilityEventDetector(context);
        }
        return sInstance;
    }

    /**
     * Registering twice keeps one registration.
     */
    public void registerAccessibility(Context context) {
        MMSAccessibilityManager.getInstance(context).registerListener(this);
    }

    @Override
    public void onAccessibilityEventReceived(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED || event.getPackageName() == null) {
            return;
        }
        Sensing sensing = ApplicationContext.getSensingInstance();
        if (sensing != null) {
            sensing.sendDataToProvider(ContextType.APPS, event.getPackageName().toString());
        }
    }

    @Override
    public void onAccessibilityServiceStatusChanged(boolean isConnected) {
        LogWrapper.d(TAG, "Accessibility connected: " + isConnected);
        Intent intent = new Intent(EnforcementSDKManagerImpl.INTENT_ACTION_ACCESSIBILITY_STATUS);
        intent.putExtra("STATUS", isConnected);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
