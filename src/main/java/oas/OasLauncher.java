/*
 * Runs the on-access scan controllers as a process-wide singleton. The constructor builds the
 * capability tree. start creates four OasController instances, enables or disables each according
 * to a PropertyStore boolean keyed by its scan type, and registers a package broadcast receiver
 * with both ReceiverRegistry and the context. stop reverses this, and reset and checkAndEnable
 * re-read the preferences. Two switches convert scan names such as "OasScanFile" to and from scan
 * types such as "oas_file_scan", and the type string is the preference key.
 */
package oas;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.vsm.sdk.receiver.PackageBroadcastReceiver;
import com.zenrivio.vsm.impl.PropertyStore;

import app.manager.api.TrustedThreatManager;
import app.manager.api.VirusScanManager;
import scanner.OasController;
import scanner.OasFileScanner;
import scanner.OasPackageScanner;
import scanner.OasRealtimeScanner;
import scanner.OasScanOptions;
import scanner.OasSnapshotScanner;
import parser.ScanPathParser;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OasLauncher implements OasRealtimeScanner.OasEventListener {
    /**
     * Guards creation of the single instance in getInstance.
     */
    private static final Object lock = new Object();
    private static OasLauncher instance;

    /**
     * OasController entries built by loadScanners; the list is cleared and refilled on each start
     * and emptied by stop.
     */
    private final List scanners = new LinkedList();
    private final Context context;
    private final PropertyStore prefs;
    private OasRealtimeScanner.OasEventListener listener;
    /**
     * Makes start and stop idempotent: a second start without a stop does nothing, and likewise
     * for stop.
     */
    private boolean started = false;
    private PackageBroadcastReceiver packageReceiver;

    /**
     * The context is used only on the first call. A null context before the instance exists
     * returns null instead of creating one, and later calls return the same instance whatever
     * context is passed.
     */
    public static OasLauncher getInstance(final Context context) {
        synchronized (lock) {
            if (instance == null) {
                if (context == null)
                    return null;

                instance = new OasLauncher(context);
            }

            return instance;
        }
    }

    private void disableAll() {
        McLog.INSTANCE.d("SDKVSMOasLauncher", "disableAllOasScan.");

        for (final Iterator itor = scanners.iterator(); itor.hasNext(); ) {
            final OasController controller;
            controller = (OasController) itor.next();

            controller.disable();
        }
    }

    /**
     * Converts a public type to its scan name, and isEnabled converts it back: "oas_file_scan"
     * becomes "OasScanFile" and then the preference key "oas_file_scan" again. A value outside the
     * four types maps to null, and the string switch in toScanType then throws
     * NullPointerException.
     */
    public boolean isOasEnabled(final String scanType){
        final String oasScanType;
        oasScanType = toScanName(scanType);

        return isEnabled(oasScanType);
    }

    /**
     * With toUnload, every controller is disabled first and checkAndEnable then re-enables only
     * those whose preference is true. A true preference therefore gives a disable-then-enable
     * cycle, while false leaves the controller disabled.
     */
    public void reset(final boolean toUnload) {
        synchronized (scanners) {
            for (final Iterator itor = scanners.iterator(); itor.hasNext(); ) {
                final OasController controller;
                controller = (OasController) itor.next();

                if (toUnload) {
                    controller.disable();
                }
            }

            checkAndEnable();
        }
    }

    public void checkAndEnable() {
        McLog.INSTANCE.d("SDKVSMOasLauncher", "checkAndEnable.");

        for (final Iterator itor = scanners.iterator(); itor.hasNext(); ) {
            final OasController controller;
            controller = (OasController) itor.next();

            // getScannerType is passed to isEnabled as a scan name, so it must be one of the four
            // names toScanType handles; the preference defaults to false, so a missing key
            // disables the controller.
            if (isEnabled(controller.getScannerType())) {
                controller.enable();
            } else {
                controller.disable();
            }
        }
    }

    private String toScanName(final String scanType){
        String scanName = null;
        switch(scanType){
            case "oas_file_scan":
                scanName = "OasScanFile";
                break;

            case "oas_message_scan":
                scanName = "OasScanMsg";
                break;

            case "oas_app_preinstall":
                scanName = "OasScanAppPreInstall";
                break;

            case "oas_package_scan":
                scanName = "OasScanApp";
                break;
        }
        return scanName;

    }

    @Override
    public void onInfectedApp(final String oasScannerType, final InfectedObj infectedObj,
                              final ApplicationInfo applicationInfo) {
        // Events are dropped while no listener has been set.
        if (this.listener != null) {
            this.listener.onInfectedApp(oasScannerType, infectedObj, applicationInfo);
        }
    }

    public void setListener(final OasRealtimeScanner.OasEventListener listener) {
        this.listener = listener;
    }

    private OasLauncher(final Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PropertyStore.getInstance(this.context);

        // Runs once per process, because the constructor runs only when the singleton is first
        // created.
        installCapabilities();
    }

    private String toScanType(final String scanName) {
        String scanType = null;
        switch (scanName) {
            case "OasScanFile":
                scanType = "oas_file_scan";
                break;

            case "OasScanMsg":
                scanType = "oas_message_scan";
                break;

            case "OasScanAppPreInstall":
                scanType = "oas_app_preinstall";
                break;

            case "OasScanApp":
                scanType = "oas_package_scan";
                break;
        }
        return scanType;
    }

    private void installCapabilities() {
        final CapabilityInstaller installer;
        installer = new CapabilityInstaller(context);
        installer.install();
    }

    private void loadScanners() {
        final VirusScanManager virusScanManager;
        virusScanManager = VirusScanManager.getInstance(context);

        final TrustedThreatManager scanManager;

        // A missing VirusScanManager leaves scanManager null, and every controller is still
        // created with that null manager.
        if (virusScanManager != null) {
            scanManager = (TrustedThreatManager) virusScanManager
                    .getManager("sdk:RealtimeScanMgr");
        } else {
            scanManager = null;
        }

        McLog.INSTANCE.d("SDKVSMOasLauncher", "loadOasScan.hasMgr:" + (scanManager != null));

        // Cleared first, so a start after a stop does not add a second set of controllers.
        scanners.clear();

        final OasScanOptions options;
        options = new OasScanOptions();

        scanners.add(new OasFileScanner(context, scanManager));

        scanners.add(new OasPackageScanner(context, scanManager));
        // Snapshot file scan
        final String ssPath;

        // The default watch list is a JSON object whose "values" array holds path entries with an
        // isWatched flag, here a single watched /sdcard entry; ScanPathParser turns it into the
        // snapshot scanner's paths.
        ssPath = prefs.getString("oas_file_scan_watch_path",
                "{\"values\":[{\"path\":\"/sdcard\",\"isWatched\":true}]}");

        final int ssCheckInterval;
        // The check interval defaults to 3000 and the file threshold below to 300 when their
        // preferences are absent.
        ssCheckInterval = prefs.getInt("oas_file_scan_ss_interval",
                3000);

        final int ssMaxFiles;
        ssMaxFiles = prefs.getInt("oas_file_scan_ss_threshold",
                300);
        scanners.add(new OasSnapshotScanner(context, scanManager,
                ScanPathParser.parse(ssPath), ssCheckInterval,
                ssMaxFiles));

        // Passing this makes the launcher the realtime scanner's event listener, so infected apps
        // reach onInfectedApp and from there the external listener.
        scanners.add(new OasRealtimeScanner(context, scanManager, this, options));
    }

    private boolean isEnabled(final String scanType) {
        final String key;
        key = toScanType(scanType);

        return prefs.getBoolean(key, false);
    }

    public void start() {
        if (!started) {
            final McLog logger;
            logger = McLog.INSTANCE;
            logger.d("SDKVSMOasLauncher", "start.");

            // Scanners must be loaded before checkAndEnable, which iterates over the freshly
            // filled list.
            loadScanners();
            checkAndEnable();

            // The receiver is created once and reused across stop and start cycles.
            if (packageReceiver == null) {
                packageReceiver = new PackageBroadcastReceiver();
            }

            ReceiverRegistry.register(packageReceiver);
            // The system sends package broadcasts only to receivers registered at run time.
            final IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package added and replaced broadcasts carry a package: data URI, so the filter needs
            // this scheme to match them.
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);
            started = true;
        }
    }

    public void stop() {
        if (started) {
            final McLog logger;
            logger = McLog.INSTANCE;
            logger.d("SDKVSMOasLauncher", "stop.");

            // Controllers are disabled before the list is cleared, because nothing refers to them
            // for disabling once it is empty.
            disableAll();

            scanners.clear();

            ReceiverRegistry.unregister(packageReceiver);
            // Removed from both the registry and the context, mirroring the two registrations in
            // start.
            context.unregisterReceiver(packageReceiver);
            started = false;
        }
    }
}
