/*
 * Reacts to device-administrator broadcast actions by recording the admin state in preferences,
 * reporting a client-uninstall state, possibly blocking this app's own package, and requesting a
 * forced sync of settings only. handleDeviceAdminActions dispatches on the action string and calls
 * the two private helpers. Two stored flags carry state between broadcasts:
 * "da_disable_client_uninstall_requested" limits the uninstall report to once per disable, and the
 * enabled branch resets it together with "uninstall_protection_device_admin_allowed".
 */
package com.zenrivio.core.context.item;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.core.context.state.StateType;
import com.zenrivio.core.context.state.StateValue;
import com.zenrivio.core.context.state.StateValueEntry;
import com.zenrivio.core.context.state.StateValueWriter;
import com.zenrivio.core.contextrules.AppRuleEnforcerHelper;
import com.zenrivio.core.contextrules.SyncUtils;
import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.rules.RuleTag;
import com.zenrivio.core.services.AccessibilityBridgeImpl;
import com.zenrivio.core.storage.EnforcementSDkPreferenceManager;
import com.zenrivio.core.util.TaskExecutor;
import com.zenrivio.core.util.Utils;
import com.zenrivio.sfsdk.SFSDKManager;

import java.util.HashMap;

public class DeviceAdminActions {

    public final static String TAG = DeviceAdminActions.class.getName();
    
    /**
     * Builds a bundle asking SyncUtils for a sync limited to settings with force set; both the
     * disabled and enabled branches end with this call.
     */
    private void requestSettingsSync(Context context) {
       
        Bundle bundle = new Bundle();
        bundle.putBoolean("syncOnlySettings", true);
        bundle.putBoolean("force", true);
        SyncUtils.sync(context, bundle);
        
    }

    private void reportClientUninstall(Context context) {

        // The report is posted only while the stored flag does not read as true, so repeated
        // disabled broadcasts post it once.
        if (!Utils.getBooleanFromString(Utils.getItemFromStorage(context,
                "da_disable_client_uninstall_requested"))) {
            try {
                HashMap<String, String> parametersMap = new HashMap<String, String>();
                parametersMap.put("deviceId",
                        Utils.getItemFromStorage(context, "deviceId"));
                parametersMap.put("osId", "Android");

                StateValueEntry uninstallStateEntry = new StateValueEntry(StateType.CLIENT_UNINSTALL,
                        parametersMap);
                // Post the client uninstall state to be written
                StateValue uninstallRequestEventState = new StateValue(uninstallStateEntry);
                
                // The state is written asynchronously through TaskExecutor; any exception while
                // building or posting it is caught and ignored.
                TaskExecutor.post(new StateValueWriter(context, uninstallRequestEventState));
            } catch (Exception ex) {}

            // Set after the try even if posting threw, so no further report happens until the
            // enabled branch resets the flag to false.
            Utils.setItemToStorage(context, "da_disable_client_uninstall_requested", "true");
        }
    }

    /**
     * Does nothing when context or action is null, and ignores any action other than the three
     * matched below.
     */
    public void handleDeviceAdminActions(Context context, final String action) {
        if (context != null && action != null) {

            // The disable-requested action only logs; no stored state changes.
            if (action.equals("android.app.action.DEVICE_ADMIN_DISABLE_REQUESTED")) {

                LogWrapper.d(TAG, "Device Admin Disabled!");

            } else if (action.equals("android.app.action.DEVICE_ADMIN_DISABLED")) {

                LogWrapper.d(TAG, "Device Admin Disabled!");

                EnforcementSDkPreferenceManager preferenceManager = new EnforcementSDkPreferenceManager(
                        context);

                preferenceManager.putBoolean("is_device_admin_enable", false);

                // do client uninstall reporting and uninstall preventing only
                // for non kid parent
                if (!SFSDKManager.getInstance(context).isKidActive(context)) {

                    // Reached only when SFSDKManager reports no active kid.
                    reportClientUninstall(context);

                    // only in non-accessibility mode
                    if (!AccessibilityBridgeImpl.useAccessibility(context)) {

                        // Block the device admin for uninstall protection
                        if (!Utils.getBooleanFromString(Utils.getItemFromStorage(context,
                                "uninstall_protection_device_admin_allowed"))) {

                            // Blocks this app's own package under the DEVICEADMIN rule tag, only
                            // outside accessibility mode and when the uninstall-protection flag is
                            // not true.
                            AppRuleEnforcerHelper.blockApplication(context,
                                    context.getPackageName(), "00000000-0000-0000-0000-000000000000",
                                    RuleTag.DEVICEADMIN.toString());
                        }
                    }
                }

                requestSettingsSync(context);

            } else if (action.equals("android.app.action.DEVICE_ADMIN_ENABLED")) {

                EnforcementSDkPreferenceManager preferenceManager = new EnforcementSDkPreferenceManager(
                        context);

                preferenceManager.putBoolean("is_device_admin_enable", true);

                LogWrapper.d(TAG, "Device Admin Disabled!");

                // Resetting both flags lets a later disable report the uninstall again and apply
                // the block again.
                Utils.setItemToStorage(context, "da_disable_client_uninstall_requested",
                        "false");

                Utils.setItemToStorage(context, "uninstall_protection_device_admin_allowed", "false");

                requestSettingsSync(context);
            }
        }
    }

}
