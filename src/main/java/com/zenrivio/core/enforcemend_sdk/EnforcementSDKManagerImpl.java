/*
 * Bridges in-process broadcasts to the listeners an app registers through EnforcementSDKManager.
 * Other components send LocalBroadcastManager intents carrying the action strings below. The
 * receivers, registered by enableAppBlocker, registerNotificationListener,
 * registerURLBlockListener and registerListenerAfterAppCrash, read the intent extras and call each
 * listener taken from getSnapshot() of its list. Settings passed in (the black list, app rules and
 * the device-admin flag) go to the private "my_shared_pref" preferences file, and sensing calls
 * are forwarded to the EnforcementSDK singleton.
 */
package com.zenrivio.core.enforcemend_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.core.context.item.DeviceAdminActions;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.services.AccessibilityEventDetector;
import com.zenrivio.enforcementsdk.EnforcementSDKManager;

import java.util.ArrayList;
import java.util.HashSet;

public class EnforcementSDKManagerImpl implements EnforcementSDKManager {
    public final String TAG = EnforcementSDKManagerImpl.class.getSimpleName();
    public EnforcementSDK mEnforcementSDK;
    /**
     * Static, so getPackageName returns the package name of the most recently constructed
     * instance, and null before any instance exists.
     */
    public static String mPackageName;
    /**
     * Receivers fire only for intents whose action matches one of these strings exactly.
     */
    public static final String INTENT_ACTION_BLOCKED = "com.zenrivio.enforcementsdk.blocked";
    public static final String INTENT_ACTION_APP_INSTALLED = "com.zenrivio.enforcementsdk.installed";
    public static final String INTENT_ACTION_NOTIFICATION = "com.zenrivio.enforcementsdk.notification";
    public static final String INTENT_ACTION_ACCESSIBILITY_STATUS = "com.zenrivio.enforcementsdk.accessibilitystatus";
    public static final String INTENT_ACTION_URL_BLOCK = "com.zenrivio.enforcementsdk.urlBlock";
    /**
     * Built once per instance and reused by every register call, whereas the URL-block and
     * accessibility filters are created at registration time.
     */
    public final IntentFilter INTENT_FILTER_BLOCKED = new IntentFilter(INTENT_ACTION_BLOCKED);
    public final IntentFilter INTENT_FILTER_INSTALLED = new IntentFilter(INTENT_ACTION_APP_INSTALLED);
    public final IntentFilter INTENT_FILTER_NOTIFICATION = new IntentFilter(INTENT_ACTION_NOTIFICATION);

    public final Context mContext;
    /**
     * Every add in this class checks contains first, so registering the same listener twice leaves
     * one entry and yields one callback per event.
     */
    public final SnapshotList<AppBlockListener> appBlockListeners = new
            SnapshotArrayList<>();

    public final SnapshotList<SFNotificationListener> notificationListener = new
            SnapshotArrayList<>();

    public final SnapshotList<SFInitListener> mSFInitListener = new
            SnapshotArrayList<>();

    public final SnapshotList<SFURLBlockListener> urlBlockListener = new
            SnapshotArrayList<>();


    public final SnapshotList<AccessibilityStatusListener> mAccessibilityListener = new
            SnapshotArrayList<>();

    public EnforcementSDKManagerImpl(Context mContext) {
        this.mContext = mContext;
        mPackageName = mContext.getPackageName();
    }

    @Override
    public void initializeAuthSDK(Context context, boolean mEnableLogs) {

    }

    @Override
    public void initialize(Context context, String accessKey, SFInitListener mSFInitListener) {
        // Caches the singleton and stores the init listener once, ignoring repeat registrations.
        mEnforcementSDK = EnforcementSDK.getInstance();
        if (!this.mSFInitListener.contains(mSFInitListener)) {
            this.mSFInitListener.add(mSFInitListener);
        }
    }

    @Override
    public void startSensing(Context mContext) {
        // Passes hasRegistered as true, so each call both creates sensing if needed and starts it.
        EnforcementSDK.getInstance().startSensing(mContext, true);
    }
    @Override
    public void stopSensing(Context mContext) {
        EnforcementSDK.getInstance().stopSensing();
    }

        @Override
        public boolean isKidActive(Context context) {
            return true;
        }

    @Override
    public void setDeviceAdminAction(Context context, String deviceAdminActions) {
        // A fresh DeviceAdminActions handles each call, and the action string is passed through
        // unparsed.
        DeviceAdminActions mDeviceAdminActions = new DeviceAdminActions();
        mDeviceAdminActions.handleDeviceAdminActions(context, deviceAdminActions);
    }

    @Override
    public void blockScreenListener(AppBlockListener appBlockListener) {
        if (!appBlockListeners.contains(appBlockListener)) {
            appBlockListeners.add(appBlockListener);
        }
    }

    @Override
    public void enableLogs(boolean enableLogs) {
        LogWrapper.setLoggers(enableLogs);
    }

    @Override
    public void syncApplication(Context context) {

    }

    @Override
    public void saveBlackList(Context context, ArrayList<String> installedApps) {
        // The same private file is written by saveBlackList, enableDeviceAdmin and
        // saveAppRulesToPrefs, each under its own key.
        SharedPreferences sharedPrefs = context.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor blackListEditor = sharedPrefs.edit();
        // putStringSet replaces the previous set, and the HashSet drops duplicate names and list
        // order, so [a, b, a] is stored as {a, b}.
        blackListEditor.putStringSet("black_list",new HashSet<String>(installedApps));
        blackListEditor.apply();
    }

    @Override
    public void syncScreenTimeRules(Context context) {

    }

    @Override
    public void saveAppRules(Context context, String jsonRules) {
        saveAppRulesToPrefs(context,jsonRules);
    }

    @Override
    public void unRegisterSDK(Context context) {
        // LocalBroadcastManager.getInstance resolves to the application context's instance, so
        // this also reaches receivers registered with mContext; unregistering a receiver that was
        // never registered simply returns.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mRunningAppReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mInstalledAppReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mDisplayNotificationReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mURLBlockReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mAccessibilityStatusReceiver);
    }

    @Override
    public void setAffId(String affId) {
    }

    @Override
    public void registerNotificationListener(SFNotificationListener mNotificationListener) {
        // Registers the receiver on the constructor's context before adding the listener.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mDisplayNotificationReceiver, INTENT_FILTER_NOTIFICATION);
        if (!notificationListener.contains(mNotificationListener)) {
            notificationListener.add(mNotificationListener);
        }
    }

    @Override
    public void askPermissionRequest(Context context, String permission, String titleOfPermission, String message, String packageName, PermissionRequestListener requestListener) {

    }

    @Override
    public void setAppName(String MyApp) {

    }

    @Override
    public void sendNotificationAcknowledgement(Context context, ArrayList<String> ids) {

    }

    public static String getPackageName() {
        return mPackageName;
    }

    public BroadcastReceiver mInstalledAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogWrapper.d("InstalledAppReceiver", " onreceive");
            String packageName = intent.getStringExtra("packageName");
            notifyInstalledApp(packageName);
        }
    };

    private void notifyInstalledApp(String packageName) {
        LogWrapper.d("AppRuleEnforcer", " appblockListener " + appBlockListeners);
        // Has no catch, so an exception from one listener leaves onReceive and the remaining
        // listeners are not called, unlike in notifyAppBlockListener.
        for (AppBlockListener appBlockListener : appBlockListeners.getSnapshot()) {
            appBlockListener.installedAppReceived(packageName);
        }
    }

    public BroadcastReceiver mRunningAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogWrapper.d("RunningAppReceiver", " onreceive");
            // Extras are forwarded by position as ruleId, packageName, appName, tag, appCategory
            // and downTimeEndTime, and any missing extra arrives as null.
            String ruleId = intent.getStringExtra("Rule_Id");
            String packageName = intent.getStringExtra("packageName");
            String blockedAppName = intent.getStringExtra("appName");
            String blockedMessage = intent.getStringExtra("tag");
            String installedAppName = intent.getStringExtra("appCategory");
            String appEndTime = intent.getStringExtra("downTimeEndTime");
            notifyAppBlockListener(ruleId, packageName, blockedAppName, blockedMessage, installedAppName, appEndTime);
        }
    };

    /**
     * Chooses show or hide for each listener: showing needs a package name plus at least a rule id
     * or an app name. For example, a null ruleId with an app name and package set shows the
     * screen, while a null package hides it, passing tag and true.
     */
    public void notifyAppBlockListener(String ruleId, String pkgName, String blockedAppName, String tag,
                                       String appCategory, String downTimeEndTime) {
        LogWrapper.d("AppRuleEnforcer", " appblockListener " + appBlockListeners);
        for (AppBlockListener appBlockListener : appBlockListeners.getSnapshot()) {
            try {
                if((ruleId != null || blockedAppName != null) && pkgName != null){
                    appBlockListener.showAppBlockScreen(ruleId, pkgName, blockedAppName, tag, appCategory, downTimeEndTime);
                } else {
                    appBlockListener.hideAppBlockScreen(tag,true);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    public BroadcastReceiver mDisplayNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogWrapper.d(TAG, " notification broadcast received");

        }
    };

    public BroadcastReceiver mAccessibilityStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing STATUS extra is reported as false.
            boolean hasAcces = intent.getBooleanExtra("STATUS", false);
            LogWrapper.d(TAG, "<<<<< Accessibility broadcast received" + hasAcces);
            for (AccessibilityStatusListener statusListener : mAccessibilityListener.getSnapshot()) {
                statusListener.onAccessibilityStatusChanged(hasAcces);
            }
        }
    };

    @Override
    public void registerListenerAfterAppCrash(Context context) {

        // Re-registers the notification and accessibility-status receivers, and sets up
        // accessibility detection through the instance returned by getAccessibilityEventInstance.
        LocalBroadcastManager.getInstance(context).registerReceiver(mDisplayNotificationReceiver, INTENT_FILTER_NOTIFICATION);
        AccessibilityEventDetector mAccessibilityEventInstance = AccessibilityEventDetector.getAccessibilityEventInstance(context);

        mAccessibilityEventInstance.registerAccessibility(context);
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_ACCESSIBILITY_STATUS);
        LocalBroadcastManager.getInstance(context).registerReceiver(mAccessibilityStatusReceiver, intentFilter);
    }

    @Override
    public void registerURLBlockListener(Context context, SFURLBlockListener urlBlockListener) {
        if (!this.urlBlockListener.contains(urlBlockListener)) {
            this.urlBlockListener.add(urlBlockListener);
        }


        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_URL_BLOCK);
        // Unregistering first keeps a single registration, since LocalBroadcastManager would
        // otherwise deliver each URL broadcast once per registration.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mURLBlockReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(mURLBlockReceiver, intentFilter);
    }

    public BroadcastReceiver mURLBlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            LogWrapper.d(TAG, "<<<<< URl broadcast received");
            // A missing "url" extra is passed to listeners as null.
            String url = intent.getStringExtra("url");
            for (SFURLBlockListener blockListener : urlBlockListener.getSnapshot()) {
                blockListener.onBlock(url);
            }
        }
    };

    @Override
    public void enableDeviceAdmin(Context context, boolean isStartDeviceAdmin) {
        // Stores the flag under "enable_device_admin"; apply() writes it to disk asynchronously.
        SharedPreferences sharedPrefs = context.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("enable_device_admin",isStartDeviceAdmin);
        editor.apply();
    }

    @Override
    public void enableAppBlocker(Context context, boolean isEnabledAppBlocker) {
        // true registers both app receivers and false unregisters both, so the two always change
        // together.
        if(isEnabledAppBlocker){
            LocalBroadcastManager.getInstance(context).registerReceiver(mRunningAppReceiver, INTENT_FILTER_BLOCKED);
            LocalBroadcastManager.getInstance(context).registerReceiver(mInstalledAppReceiver, INTENT_FILTER_INSTALLED);

        }else{
            LogWrapper.d(TAG,"App blocking feature is disabled");
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mRunningAppReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mInstalledAppReceiver);
        }
    }
    private void saveAppRulesToPrefs(Context context, String jsonRules){
        // The rules are stored as a raw, unparsed string under "app_rules", replacing any earlier
        // value.
        SharedPreferences sharedPrefs = context.getSharedPreferences("my_shared_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("app_rules",jsonRules);
        editor.apply();

    }
}
