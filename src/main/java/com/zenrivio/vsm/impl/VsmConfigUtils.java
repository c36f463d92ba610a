/*
 * Validates a flat map of configuration strings and copies the accepted values into the manager's
 * VSMProperties. Every key read is removed from the map, so after a successful call only keys the
 * method does not know remain. Acceptance needs a package value that passes isPackageAllowed plus
 * three non-empty groups: the three update values, the two "cc.ss" values and the infection-server
 * pair. Optional groups are written only when each of their members is non-empty, and numbers go
 * through parseIntOrNegative before their range checks.
 */
package com.zenrivio.vsm.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.VSMManager;
import com.zenrivio.sdk.vsm.VSMProperties;

import java.util.Map;

public abstract class VsmConfigUtils {

    /**
     * A null map returns false at once.
     */
    public static boolean applyConfig(final Context context, final VSMManager manager, final Map cfgValues) {
        if (null == cfgValues) {
            return false;
        }

        String debug = (String)cfgValues.remove("debug");
        String configPackage = (String)cfgValues.remove("package");

        McLog.INSTANCE.d("Utils", "current package " + context.getPackageName());
        // A missing or empty package value also fails; returning here writes no properties and
        // leaves the later keys in the map.
        if (!isPackageAllowed(context, configPackage)) {
            McLog.INSTANCE.w("Utils", "Package is not whitelisted");
            return false;
        }

        String uvDatUrl = (String)cfgValues.remove("mcs.uv_dat_url");
        String mlDatUrl = (String)cfgValues.remove("mcs.ml_dat_url");
        String pegNumber = (String)cfgValues.remove("mcs.peg_number");

        // The three groups are required together, e.g. a map lacking only mcs.peg_number writes
        // nothing and returns false.
        boolean hasUpdateconfig =
                !TextUtils.isEmpty(uvDatUrl) && !TextUtils.isEmpty(mlDatUrl)
                && !TextUtils.isEmpty(pegNumber);

        String ccSSURL = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.ur");
        String ccKeyKey = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.kk");

        boolean hasCCConfig = !TextUtils.isEmpty(ccSSURL) && !TextUtils.isEmpty(ccKeyKey);

        String infectionDataUrl = (String)cfgValues.remove("mcs.infection_server_url");
        String infectionDataUrlKey = (String)cfgValues.remove("mcs.infection_server_key");
        boolean hasInfectionConfig =
                !TextUtils.isEmpty(infectionDataUrl)
                && !TextUtils.isEmpty(infectionDataUrlKey);
        boolean hasConfig = hasUpdateconfig && hasCCConfig && hasInfectionConfig;
        if (hasConfig) {
            // affId goes to setString without the emptiness check the optional values below get.
            String affId = (String)cfgValues.remove("com.zenrivio.vsm.affid");

            // re-assigning config
            VSMProperties props = manager.getProperties();
            props.setString("mcs.infection_server_url", infectionDataUrl);
            props.setString("mcs.infection_server_key", infectionDataUrlKey);

            props.setString("mcs.uv_dat_url", uvDatUrl);
            props.setString("mcs.ml_dat_url", mlDatUrl);
            props.setString("mcs.peg_number", pegNumber);

            String enhanceScanApi = (String) cfgValues.remove("cloud.enhance_scan_api");
            if (!TextUtils.isEmpty(enhanceScanApi)) {
                // Boolean.parseBoolean stores false for any text other than a case-insensitive
                // "true"; an absent or empty value leaves the property untouched.
                props.setBoolean("cloud.enhance_scan_api", Boolean.parseBoolean(enhanceScanApi));
            }

            String enableSignatureTelemetry = (String) cfgValues.remove("mcs.enable_signature_telemetry");
            if (!TextUtils.isEmpty(enableSignatureTelemetry)) {
                props.setBoolean("mcs.enable_signature_telemetry", Boolean.parseBoolean(enableSignatureTelemetry));
            }

            props.setString("com.zenrivio.vsm.affid", affId);

            String canUseCloud;

            /*
             * Update clientversion and clientCountryCode if it is available
             */
            String clientVersion = (String)cfgValues.remove("cloud.client_version");
            if (!TextUtils.isEmpty(clientVersion)) {
                props.setString("cloud.client_version" ,clientVersion);
            }

            String clientCountryCode = (String)cfgValues.remove("cloud.client_country_code");
            if (!TextUtils.isEmpty(clientCountryCode)) {
                props.setString("cloud.client_country_code", clientCountryCode);
            }

            int clientSafeAppTTLinDays = 0;
            String ttlSafeAppTemp = (String)cfgValues.remove("cloud.ttl_for_safe_app");
            // A TTL is stored only when it parses to a positive int; "0", "-5" or "abc" (which
            // parses as -1) leave the property unchanged.
            if (!TextUtils.isEmpty(ttlSafeAppTemp)) {
                clientSafeAppTTLinDays = parseIntOrNegative(ttlSafeAppTemp);
                if (clientSafeAppTTLinDays > 0) {
                    props.setInt("cloud.ttl_for_safe_app", clientSafeAppTTLinDays);
                }
            }

            int clientUnSafeAppTTLinHrs = 0;
            String ttlUnSafeAppTemp = (String)cfgValues.remove("cloud.ttl_for_unknown_app");
            if (!TextUtils.isEmpty(ttlUnSafeAppTemp)) {
                clientUnSafeAppTTLinHrs = parseIntOrNegative(ttlUnSafeAppTemp);
                if (clientUnSafeAppTTLinHrs > 0) {
                    props.setInt("cloud.ttl_for_unknown_app", clientUnSafeAppTTLinHrs);
                }

            }

            // evaluating cloud config
            String sslSSAKey = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.ak");
            String sslSSAAVer = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.aa.vv");
            String sslSSAAVerVer = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.aa.vv.vv");
            String sslSSAANotVer = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.aa.nn");
            String sslSSAANotVerVer = (String)cfgValues.remove("com.zenrivio.vsm.cc.ss.aa.nn.vv");

            // These two values are already known to be non-empty from the required check above.
            props.setString("com.zenrivio.vsm.cc.ss.ur", ccSSURL);
            props.setString("com.zenrivio.vsm.cc.ss.kk", ccKeyKey);

            // The five values form one group: if any of them is empty, none is written.
            boolean hasAAConfig = !(TextUtils.isEmpty(sslSSAKey) || TextUtils.isEmpty(sslSSAAVer)
                    || TextUtils.isEmpty(sslSSAAVerVer) || TextUtils.isEmpty(sslSSAANotVer)
                    || TextUtils.isEmpty(sslSSAANotVerVer));

            if (hasAAConfig) {
                props.setString("com.zenrivio.vsm.cc.ss.ak", sslSSAKey);
                props.setString("com.zenrivio.vsm.cc.ss.aa.vv", sslSSAAVer);
                props.setString("com.zenrivio.vsm.cc.ss.aa.vv.vv", sslSSAAVerVer);
                props.setString("com.zenrivio.vsm.cc.ss.aa.nn", sslSSAANotVer);
                props.setString("com.zenrivio.vsm.cc.ss.aa.nn.vv", sslSSAANotVerVer);
            }

            // setting command approval
            String commandApprovalUrl = (String)cfgValues.remove("vsm.ca.ss.ur");
            String commandApprovalKK = (String)cfgValues.remove("vsm.ca.ss.app.kk");
            String commandApprovalSharedKK = (String)cfgValues.remove("vsm.ca.ss.shared.kk");

            // The three approval values are likewise written all together or not at all.
            boolean hasCAConfig = !(TextUtils.isEmpty(commandApprovalUrl)
                    || TextUtils.isEmpty(commandApprovalKK)
                    || TextUtils.isEmpty(commandApprovalSharedKK));

            if(hasCAConfig) {
                props.setString("vsm.ca.ss.ur", commandApprovalUrl);
                props.setString("vsm.ca.ss.app.kk", commandApprovalKK);
                props.setString("vsm.ca.ss.shared.kk", commandApprovalSharedKK);
            }

            String lupopt = (String)cfgValues.remove("vsm.ca.lupopt");
            if (!TextUtils.isEmpty(lupopt)) {
                // An unparseable value becomes -1 and goes through the same validity check as any
                // other number.
                int lupopt_value = parseIntOrNegative(lupopt);
                if(isValidLookupOptimization(lupopt_value)){
                    props.setInt("vsm.ca.lupopt", lupopt_value);
                }
            }

            String forceUse = (String)cfgValues.remove("vsm.ca.force.use");
            if (!TextUtils.isEmpty(forceUse)) {
                // equalsIgnoreCase("true") gives the same result as parseBoolean for these
                // non-empty strings.
                props.setBoolean("vsm.ca.force.use", "true".equalsIgnoreCase(forceUse));
            }

            canUseCloud = (String)cfgValues.remove("vsm.ca.can.use");
            if (!TextUtils.isEmpty(canUseCloud)) {
                props.setBoolean("vsm.ca.can.use", "true".equalsIgnoreCase(canUseCloud));
            }

            // setting command approval - bluetooth
            String commandApprovalBtUrl = (String)cfgValues.remove("vsm.ca.bt.ss.ur");
            String commandApprovalBtKK = (String)cfgValues.remove("vsm.ca.bt.ss.app.kk");
            String commandApprovalBtSharedKK = (String)cfgValues.remove("vsm.ca.bt.ss.shared.kk");

            // The Bluetooth approval values follow the same all-or-nothing rule as the group
            // above.
            boolean hasBTCAConfig = !(TextUtils.isEmpty(commandApprovalBtUrl)
                    || TextUtils.isEmpty(commandApprovalBtKK)
                    || TextUtils.isEmpty(commandApprovalBtSharedKK));

            if(hasBTCAConfig) {
                props.setString("vsm.ca.bt.ss.ur", commandApprovalBtUrl);
                props.setString("vsm.ca.bt.ss.app.kk", commandApprovalBtKK);
                props.setString("vsm.ca.bt.ss.shared.kk", commandApprovalBtSharedKK);
            }

            String userApproval = (String)cfgValues.remove("vsm.ca.bt.user.approval");
            if (!TextUtils.isEmpty(userApproval)) {
                props.setBoolean("vsm.ca.bt.user.approval", "true".equalsIgnoreCase(userApproval));
            }

            canUseCloud = (String)cfgValues.remove("vsm.ca.bt.can.use");
            if (!TextUtils.isEmpty(canUseCloud)) {
                props.setBoolean("vsm.ca.bt.can.use", "true".equalsIgnoreCase(canUseCloud));
            }
            // Returns true once the required groups were present, whatever the optional groups
            // held.
            return true;
        }

        // in case missing items
        McLog.INSTANCE.w("Utils", "config missing");
        return false;
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, including numbers beyond int range such as
     * "3000000000"; each caller then applies its own filter.
     */
    private static int parseIntOrNegative(String numString) {
        int result = -1;

        try {
            result = Integer.parseInt(numString);
        } catch (NumberFormatException e) {
            // This exception is handled by returning negative value.
        }

        return result;
    }

    /**
     * Accepts exactly the three lookup-optimization constants defined on VSMProperties.
     */
    private static boolean isValidLookupOptimization(final int lookupOptimization) {
        return VSMProperties.CAVE_LOOKUP_OPTIMIZATION_NONE == lookupOptimization
                || VSMProperties.CAVE_LOOKUP_OPTIMIZATION_DISABLE_ALL_NO_DAT_LOOKUPS
                == lookupOptimization
                || VSMProperties.CAVE_LOOKUP_OPTIMIZATION_DISABLE_UNKNOWN_NO_DAT_LOOKUPS
                == lookupOptimization;
    }

    private static boolean isPackageAllowed(final Context context, final String configPackage) {
        // allowed: "default", the current app's package, or any package when running as the sample app
        String currentPackage = context.getPackageName();
        // An empty or null value fails first, so the comparisons below never receive null.
        return
                !TextUtils.isEmpty(configPackage)
                && (("default".equals(configPackage))
                    || (currentPackage.equals(configPackage))
                    || (currentPackage.equals("com.zenrivio.android.sample"))
                 );
    }
}
