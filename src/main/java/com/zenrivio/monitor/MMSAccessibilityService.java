/*
 * Forwards each accessibility event the service receives to statically registered listeners as a
 * copy, and reports the service's on/off status to the same listeners. A private lock broadcast
 * sets the screenLocked flag. While it is set, windows opened by the system settings or Google
 * search packages are answered with a delayed back action. onCreate registers the lock receiver
 * and, if running tasks are available, a state-change listener. onServiceConnected publishes the
 * static instance and tunes the service info. onUnbind and onDestroy undo this. Status reaches
 * listeners through the state-change listener when running tasks are available, and through
 * connect and unbind otherwise.
 */
package com.zenrivio.monitor;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.content.ContextCompat;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;

public class MMSAccessibilityService extends AccessibilityService {
	/**
	 * Callbacks get a copy of the event that is recycled once every listener has been called, so a
	 * listener must copy it to keep it.
	 */
	public static interface AccessibilityServiceListener {
		public abstract void onAccessibilityEventReceived(AccessibilityEvent event);
		public abstract void onAccessibilityServiceStatusChanged(boolean isConnected);
	}

	/**
	 * Set in onServiceConnected and cleared in onUnbind, so it is null whenever no service is
	 * connected.
	 */
	public static MMSAccessibilityService instance;
	private static final SnapshotList<AccessibilityServiceListener> listeners
									= new SnapshotArrayList<AccessibilityServiceListener>(1);
	private AccessibilityManager.AccessibilityStateChangeListener stateChangeListener = null;
	private AccessibilityManager accessibilityManager;
	/**
	 * Written only by lockReceiver and reset in onDestroy; it gates handleWindowEvent in
	 * onAccessibilityEvent.
	 */
	private boolean screenLocked;
	private Handler handler;
	private static String lockedAction = "com.wavesecure.core.services.PHONE_LOCKED";
	private static String unlockedAction = "com.wavesecure.core.services.PHONE_UNLOCKED";
	static String getLockedAction(){return lockedAction;}
	static String getUnlockedAction(){ return unlockedAction;}
	/**
	 * Intents with any other action leave screenLocked unchanged.
	 */
	private BroadcastReceiver lockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            McLog.INSTANCE.d("MMSAccessibilityService", "onReceive called :" + intent.getAction());
            if (getLockedAction().equals(intent.getAction())) {
                McLog.INSTANCE.d("MMSAccessibilityService", "onReceive locked :");
                screenLocked = true;
            } else if(getUnlockedAction().equals(intent.getAction())) {
                McLog.INSTANCE.d("MMSAccessibilityService", "onReceive un-locked :");
                screenLocked = false;
            }
        }
	};

	/**
	 * Reads the static field once into a local, so the null check and the call use the same
	 * reference even if onUnbind clears it in between; with no connected service the action is
	 * dropped.
	 */
	protected static void performOperation(int action) {
		final MMSAccessibilityService instance = MMSAccessibilityService.instance;
		if (instance != null) {
			instance.performGlobalAction(action);
		}
	}

	/**
	 * Example: a TYPE_WINDOW_STATE_CHANGED event from package "com.android.settings" with a
	 * non-empty class name posts one back action 100 ms later; other event types, empty names or
	 * other packages do nothing.
	 */
	private void handleWindowEvent(AccessibilityEvent event) {
        final int eventType = event.getEventType();
        if (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED != eventType) {
            return;
        }
        final CharSequence packageName = event.getPackageName();
        final CharSequence className = event.getClassName();

        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return;
        }

        final String packageNameString = packageName.toString();
        final String classNameString = className.toString();

        if ("com.android.settings".equals(packageNameString)
                || "com.google.android.googlequicksearchbox".equals(packageNameString)) {
            // Runs on the Handler created in onCreate, so onCreate must have run before any event
            // is handled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() { performGlobalAction(GLOBAL_ACTION_BACK); }
            }, 100L);
        }
	}


	/**
	 * A listener already in the list is not added again, so each registered listener is called
	 * once per dispatch.
	 */
	protected static void registerListener(AccessibilityServiceListener listener) {
		if(listeners.contains(listener)) {
			return;
		}
		MMSAccessibilityService.listeners.add(listener);   
	}

	protected static void unregisterListener(AccessibilityServiceListener listener) {
		MMSAccessibilityService.listeners.remove(listener);
	}

	@TargetApi(14)
	private synchronized void dispatchAccessibilityEvent(AccessibilityEvent event) {
		SnapshotList<AccessibilityServiceListener> listeners = MMSAccessibilityService.listeners;
		final int totalReceiver = listeners.size();
        // Returning early avoids obtaining an event copy when nobody listens.
        if(totalReceiver <= 0) {
            return;
        }
		// One copy is shared by all listeners and recycled after the loop.
		AccessibilityEvent newEvent = AccessibilityEvent.obtain(event);
		for(AccessibilityServiceListener serviceListener: listeners.getSnapshot()) {
			serviceListener.onAccessibilityEventReceived(newEvent);
		}
		// to prevent leak
		newEvent.recycle();
	}

	private synchronized void dispatchServiceStatus(boolean isConnected) {
		SnapshotList<AccessibilityServiceListener> listeners = MMSAccessibilityService.listeners;
		final int totalReceiver = listeners.size();
		if(totalReceiver <= 0) {
			return;
		}
		for(AccessibilityServiceListener serviceListener: listeners.getSnapshot()) {
			serviceListener.onAccessibilityServiceStatusChanged(isConnected);
		}
	}

	/**
	 * The receiver is registered as not exported on every API level. A failure is only logged,
	 * and screenLocked then stays false.
	 */
	private void registerLockReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(lockedAction);
            intentFilter.addAction(unlockedAction);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.lockReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(this, this.lockReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }  catch(Exception e) {
            McLog.INSTANCE.e("MMSAccessibilityService", "exception called in register lock receiver:" + e.getMessage());
        }
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void configureServiceInfo() {
            // Starts from the current service info and overwrites its flags, event mask, feedback
            // type and timeout. It then writes the result back with setServiceInfo.
            // FLAG_REPORT_VIEW_IDS makes view resource ids appear on nodes.
            AccessibilityServiceInfo info = getServiceInfo();
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS | AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
          // Set the type of events that this service wants to listen to.  Others
          // aren't passed to this service.
            info.eventTypes = AccessibilityEvent.TYPE_VIEW_CLICKED |
                AccessibilityEvent.TYPE_VIEW_LONG_CLICKED |
                AccessibilityEvent.TYPE_VIEW_SELECTED |
                AccessibilityEvent.TYPE_VIEW_FOCUSED |
                AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED |
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED |
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED |
                AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED |
                AccessibilityEvent.TYPE_ANNOUNCEMENT;
            // Set the type of feedback your service will provide.
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
            // Set the timeout period
            info.notificationTimeout = 10L;
            setServiceInfo(info);		
	}
	
	private void unregisterLockReceiver() {
		// Nulling the field makes a second call a no-op.
		if(lockReceiver != null) {
			unregisterReceiver(lockReceiver);
			lockReceiver = null;
		}
	}
	@Override
	@TargetApi(14)
	protected void finalize() {
		// Only the running-task path creates stateChangeListener, so only that path removes it.
		if (AppMonitorPolicy.isRunningTaskAvailable()) {
			if (null != accessibilityManager) {
				accessibilityManager.removeAccessibilityStateChangeListener(stateChangeListener);
			}
			stateChangeListener = null;
		}
		try {
			super.finalize();
		} catch (Throwable e) {
			 McLog.INSTANCE.e("MMSAccessibilityService", "Error calling finalize");
		}
	}

	@Override
	@TargetApi(14)
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Window handling runs only while locked, but dispatch below happens either way.
		if (screenLocked) {
			handleWindowEvent(event);
		}
		// Always dispatch. Accessibility-off state will be handled by a
		// "stateChangeListener"
		dispatchAccessibilityEvent(event);
	}

	@Override
	@TargetApi(14)
    public void onCreate() {
        super.onCreate();
        McLog.INSTANCE.d("MMSAccessibilityService", "Accessibility service is onCreate");
        // On this path, on/off status reaches listeners only through this listener, not through
        // connect or unbind.
        if (AppMonitorPolicy.isRunningTaskAvailable()) {
    		stateChangeListener = new AccessibilityManager.AccessibilityStateChangeListener(){
                @Override
                public void onAccessibilityStateChanged(boolean enabled) {
					McLog.INSTANCE.d("MMSAccessibilityService", "onAccessibilityStateChanged. Switch on: "
									+ enabled);
					dispatchServiceStatus(enabled);
					// After reporting "off" the listener removes itself, so later state changes
					// are not delivered by this service instance.
					if (!enabled && null != accessibilityManager && null != stateChangeListener) {
						accessibilityManager.removeAccessibilityStateChangeListener(stateChangeListener);
						stateChangeListener = null;
					}
                }
            };
            accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            accessibilityManager.addAccessibilityStateChangeListener(stateChangeListener);
        }
		// The Handler binds to the looper of the thread calling onCreate, which for a service is
		// the main thread.
		handler = new Handler();
    	registerLockReceiver();
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != accessibilityManager && null != stateChangeListener) {
			accessibilityManager.removeAccessibilityStateChangeListener(stateChangeListener);
			stateChangeListener = null;
		}
		unregisterLockReceiver();
		// Clears the flag so a later instance does not start out locked.
		screenLocked = false;
		handler = null;
	}    


    @Override
    public void onInterrupt() {
        McLog.INSTANCE.d("MMSAccessibilityService", "onInterrupt()");
    }

	@Override
	protected void onServiceConnected() {
		McLog.INSTANCE.d("MMSAccessibilityService", "Accessibility service is connected");
		MMSAccessibilityService.instance = this;

        final AppMonitorPolicy mPolicy = AppMonitorPolicy.getInstance(getApplicationContext());
        final AppMonitorPolicy.MonitorPolicy currentPolicy = mPolicy.getCurrentPolicy();
        // Service info is left as declared unless the policy is not POLICY_GET_RUNNING_TASKS or
        // the app is a system app.
        if (currentPolicy != AppMonitorPolicy.MonitorPolicy.POLICY_GET_RUNNING_TASKS || TopAppUtils.isSystemApp(this)) {
            configureServiceInfo();
        }
        // When running tasks are available, "connected" is reported by stateChangeListener
        // instead.
        if (!AppMonitorPolicy.isRunningTaskAvailable()) {
			dispatchServiceStatus(true);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		super.onUnbind(intent);
		MMSAccessibilityService.instance = null;
		McLog.INSTANCE.d("MMSAccessibilityService", "Accessibility service is unbind");
		if (!AppMonitorPolicy.isRunningTaskAvailable()) {
			dispatchServiceStatus(false);
		}
		// Returning false tells the system not to call onRebind on a later bind.
		return false;
	}
}
