package com.zenrivio.core.contextrules;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Telephony;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrivio.core.context.item.BlockedAppInfo;
import com.zenrivio.core.context.state.StateType;
import com.zenrivio.core.context.state.StateValue;
import com.zenrivio.core.context.state.StateValueEntry;
import com.zenrivio.core.context.state.StateValueWriter;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.rules.RuleTag;
import com.zenrivio.core.util.DateUtils;
import com.zenrivio.core.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The helper class to implement utility methods for execution of app rules
 */
public class AppRuleEnforcerHelper {
    public final static String TAG = AppRuleEnforcerHelper.class.getSimpleName();

    public static final String RULE_ID = "Rule_Id";
    public static final String PACKAGE_NAME = "packageName";
    public static final String APP_CATEGORY = "appCategory";
    public static final String APP_NAME = "appName";
    public static final String TAG_ID = "tag";
    public static final String DOWN_TIME_END_TIME = "downTimeEndTime";

    /**
     * Creates a local broadcast intent from given data
     *
     * @param intentData the intent action
     * @param ruleName   the rule id
     * @param app        the package name
     * @param tag        the tag
     * @return the intent
     */
    public static Intent CreateLocalBroadCastIntent(String intentData, String ruleName,
                                                    String app,
                                                    String tag) {
        // Receivers read the extras by the RULE_ID, PACKAGE_NAME and TAG_ID keys. Null arguments
        // are stored as null extras.
        Intent intent = new Intent(intentData);
        intent.putExtra(RULE_ID, ruleName);
        intent.putExtra(PACKAGE_NAME, app);
        intent.putExtra(TAG_ID, tag);
        return intent;
    }


    /**
     * Blocks the app. When the app is blocked intend to launch the BlockedAppActivity specifying the app to the block. Together with it creates an app blocked context item and set its value in the State Manager.
     * If the tag is device admin or device accessibility, the state is not written.
     *
     * @param context context
     * @param app     app pkg name
     * @param rule    rule name
     */
    public static void blockApplication(final Context context, final String app,
                                        final String rule, String tag) {

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(app, 0);
            StateValue value = new StateValue(new StateValueEntry(StateType.APP_BLOCKED, getBlockedAppInfo(context, app, rule, info)));
            if (!(RuleTag.DEVICEADMIN.toString()).equalsIgnoreCase(tag)
                    && !(RuleTag.DEVICEACCESSIBILITY.toString()).equalsIgnoreCase(tag)) {
                final StateValueWriter writer = new StateValueWriter(context, value);
                // The state write is posted to TaskExecutor rather than run inline.
                TaskExecutor.post(writer);
            }
            LogWrapper.d(TAG, "App '" + app + "' blocked by rule: " + rule);
        } catch (Exception e) {
            // A failed package lookup skips the state write. The block screen is still requested
            // below, because that call sits outside the try.
            LogWrapper.e(TAG, "Error while trying to get blocked app info: " + e.getMessage());
        }
        showBlockedAppActivity(context, rule, app, tag);
    }

    public static void blockDeviceScreenByCategory(Context context, String app, String appName,
                                                   String tag, String appCategory, String downTimeEndTime) {
        // LocalBroadcastManager delivers only within this process. This uses the same action as
        // the close requests but adds name, category and downtime extras.
        Intent intent = new Intent("com.zenrivio.enforcementsdk.blocked");
        intent.putExtra(APP_NAME, appName);
        intent.putExtra(PACKAGE_NAME, app);
        intent.putExtra(TAG_ID, tag);
        intent.putExtra(APP_CATEGORY, appCategory);
        intent.putExtra(DOWN_TIME_END_TIME, downTimeEndTime);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Apps that must never be blocked irrespective of current configuration
     * will be added in the below list
     */
    public static List<String> getAllowedApps(Context context) {

        Intent intent = new Intent("com.android.phone.EmergencyDialer.DIAL");
        // This is a List, so a package matched by several queries appears more than once.
        // contains() is unaffected.
        List<String> packageset = new ArrayList(getMatchingPackages(context, intent));

        intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(ComponentName.unflattenFromString("com.android.phone/.EmergencyDialer"));
        packageset.addAll(getMatchingPackages(context, intent));

        //contacts emergency
        intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.android.contacts", "com.android.contacts.DialtactsContactsEntryActivity"));
        packageset.addAll(getMatchingPackages(context, intent));

        //Dial Event
        intent = new Intent(Intent.ACTION_DIAL);
        packageset.addAll(getMatchingPackages(context, intent));

        //Call Event
        intent = new Intent(Intent.ACTION_CALL);
        packageset.addAll(getMatchingPackages(context, intent));

        //input methods
        intent = new Intent("android.view.InputMethod");
        packageset.addAll(getMatchingPackages(context, intent));

        //sms event
        String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
        // getDefaultSmsPackage can return null when no default SMS app is set. The null is added
        // as is and never equals a real package name.
        packageset.add(defaultSmsPackageName);

        // These fixed names are allowed whether or not they are installed.
        packageset.add("com.zenrivio.security.safefamily");
        packageset.add("com.zenrivio.safefamily.settings");
        packageset.add("com.zenrivio.safeconnect.android");
        packageset.add("com.zenrivio.pps");
        packageset.add("com.zenrivio.mmschild");
        packageset.add("com.zenrivio.shp.hero");
        packageset.add("com.zenrivio.shp.beta");
        packageset.add("com.wsandroid.suite");
        packageset.add("com.truekey.android");
        packageset.add("com.android.settings");
        packageset.add("com.google.android.googlequicksearchbox");
        return packageset;
    }


    /**
     * Method to get blocked app info
     *
     * @param pkgName the package name
     * @param rule    the rule id
     * @param info    the package info
     * @return the blocked app info
     */
    public static BlockedAppInfo getBlockedAppInfo(final Context ctx, String pkgName, String rule,
                                            PackageInfo info) {
        BlockedAppInfo blockedApp = new BlockedAppInfo(pkgName);
        String appName = ctx.getPackageManager().getApplicationLabel(info.applicationInfo).toString();
        blockedApp.setRuleId(rule);
        blockedApp.setAppName(appName);
        blockedApp.setVersion(info.versionName);
        // The installation date is taken from the APK file's last-modified time. File.lastModified
        // returns 0 when the file cannot be read.
        long d = new File(info.applicationInfo.sourceDir).lastModified();
        String installationDate = DateUtils.getFormatDate(d);
        blockedApp.setInstallationDate(installationDate);
        return blockedApp;
    }

    /**
     * Method to get matching packages
     *
     * @param context the context
     * @param intent  the intent to resolve
     * @return the packages of matching activities and services
     */
    public static List<String> getMatchingPackages(Context context, Intent intent) {

        List<String> packages = new ArrayList<>();

        // Flag 0 applies no extra filtering. A package with several matching components is added
        // once per component.
        List<ResolveInfo> result = context.getPackageManager().queryIntentActivities(intent, 0);
        if (result != null) {
            for (ResolveInfo res : result) {
                packages.add(res.activityInfo.packageName);
            }
        }

        // Services are queried too, because input methods answer "android.view.InputMethod" as
        // services, not activities.
        result = context.getPackageManager().queryIntentServices(intent, 0);
        if (result != null) {
            for (ResolveInfo res : result) {
                packages.add(res.serviceInfo.packageName);
            }
        }

        return packages;
    }

    /**
     * The method request the app to close the reaction activity.
     */
    public static void requestCloseAppBlockScreen(final Context context) {

        // A null context is ignored without logging.
        if (context != null) {
            LogWrapper.d(TAG, "Sending request to close app block screen.");
            // This differs from a block broadcast only in carrying null rule, package and tag.
            LocalBroadcastManager.getInstance(context).sendBroadcast(CreateLocalBroadCastIntent("com.zenrivio.enforcementsdk.blocked", null, null, null));
        }
    }

    /**
     * The method request the app to close the reaction activity.
     */
    public static void requestCloseDeviceBlockScreen(final Context context) {

        if (context != null) {
            LogWrapper.d(TAG, "Sending request to close device lock screen.");
            // Same action and payload as requestCloseAppBlockScreen.
            LocalBroadcastManager.getInstance(context).sendBroadcast(CreateLocalBroadCastIntent("com.zenrivio.enforcementsdk.blocked", null, null, null));
        }
    }

    /**
     * Shows blocked app activity.
     *
     * @param ctx     the application context
     * @param ruleId  the id of the rule that is blocking the app
     * @param pkgName the package name of the blocked app
     */
    public static void showBlockedAppActivity(Context ctx, String ruleId, String pkgName, String tag) {
        LogWrapper.d(TAG, "blocked " + pkgName);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(CreateLocalBroadCastIntent("com.zenrivio.enforcementsdk.blocked", ruleId, pkgName, tag));
    }
}
