/*
 * Contract for an enforcement SDK: initialization and auth setup, starting and stopping sensing,
 * app and URL blocking, device admin control, syncing rules and blacklists, and unregistering.
 * Results come back through the nested listener interfaces rather than return values; isKidActive
 * is the only method that returns anything. The listeners carry @Keep, the AndroidX annotation
 * that keeps these types and their method names through code shrinking, so callbacks keep working
 * in a shrunk build.
 */
package com.zenrivio.enforcementsdk;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;

public interface EnforcementSDKManager {
    /**
     * The outcome of initialization is delivered as the boolean passed to
     * listener.onSFInitCompleted, not returned.
     */
    void initialize(Context context, String apiKey, SFInitListener listener);
    void enableAppBlocker(Context context, boolean support);
    void registerNotificationListener(SFNotificationListener listener);
    void askPermissionRequest(Context context, String appName, String permissionMessage, String title, String settings, PermissionRequestListener listener);
    void enableLogs(boolean enableLog);
    void enableDeviceAdmin(Context context, boolean enableDeviceAdmin);
    void stopSensing(Context context);
    void startSensing(Context context);
    void syncApplication(Context context);
    void saveAppRules(Context context, String appName);
    void saveBlackList(Context context, ArrayList<String> appList);
    void setDeviceAdminAction(Context context, String command);
    void sendNotificationAcknowledgement(Context context, ArrayList<String> notificationList);
    void unRegisterSDK(Context context);
    boolean isKidActive(Context context);
    void registerListenerAfterAppCrash(final Context context);
    /**
     * The startSensing flag lets auth initialization also start sensing, instead of needing a
     * separate startSensing call.
     */
    void initializeAuthSDK(final Context context, boolean startSensing);
    void registerURLBlockListener(Context context, SFURLBlockListener listener);
    void syncScreenTimeRules(Context context);
    void setAppName(final String appName);
    void setAffId(final String affId);
    void blockScreenListener(AppBlockListener appBlockListener);
    @Keep
    interface AppBlockListener {
        /**
         * The six strings describe what the block screen shows for one package: title, reasons,
         * app name, logo URL and how to navigate.
         */
        void showAppBlockScreen(final String packageName, final String title, final String reasons, final String appName, final String LogoUrl, final String instructionToNavigate);
        void hideAppBlockScreen(String packageName, boolean isLaunchPadApp);
        void installedAppReceived(String appList);
    }

    @Keep
    interface SFURLBlockListener {
        void onBlock(final String blockedUrl);
    }

    @Keep
    interface SFNotificationListener {
        void displayNotification();
    }

    @Keep
    interface SFInitListener {
        void onSFInitCompleted(final boolean isSuccess);
    }

    @Keep
    interface PermissionRequestListener {
        void onComplete(int permission);
    }

    @Keep
    interface OnSFRegistrationListener {
        void onRegistrationSuccess();
        /**
         * Failure callbacks in these listeners carry an integer result code together with a
         * message.
         */
        void onRegistrationFailure(int resultCode, String resultMsg);
    }

    @Keep
    interface onDeviceAssignListener {
        void onDeviceAssignCompleted();
        void onDeviceAssignProfileFailure(int resultCode, String resultMsg);
    }

    /**
     * Declares no methods.
     */
    @Keep
    interface onMembersFetchListener {
    }

    @Keep
    interface onAssignKidProfileListener {
        void onAssignMemberCompleted();
        void onAssignedProfileFailure(int resultCode, String resultMsg);
    }

    @Keep
    interface AccessibilityStatusListener {
        void onAccessibilityStatusChanged(boolean isEnabled);
    }
}
