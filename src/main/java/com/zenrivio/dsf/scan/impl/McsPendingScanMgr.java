/*
 * Queues app scans that were requested while the device was offline and replays them once a
 * network becomes available. notifyMCScan records each request in pendingScans, keyed by package,
 * and marks the package in pendingPackages until flushPendingToDb writes it to the repository.
 * start reloads the queue from the repository, reads the current connectivity and registers
 * NetworkStateObserver; stop flushes and unregisters. When the observer reports a network,
 * scanAllPending empties memory and storage, then groups items by scanner mask and scan type. It
 * runs one scanner per group, and ThreatScanCallback passes detected threats to ThreatManager.
 */
package com.zenrivio.dsf.scan.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.zenrivio.android.network.NetworkManager;
import com.zenrivio.android.network.NetworkManagerDelegate;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;
import com.zenrivio.android.sdk.commondb.model.ScanItem;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ObjectScanner;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.ThreatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class McsPendingScanMgr {
    private static McsPendingScanMgr instance = null;

    public static synchronized McsPendingScanMgr getInstance(final Context context) {
        if (instance == null) {
            instance = new McsPendingScanMgr(context);
        }
        return instance;
    }

    /**
     * Only the package, the scanner mask and the scan type cross between the repository model and
     * the in-memory item, and toScanItem below does the reverse.
     */
    private McsPendingScanDB.ScanItem toPendingItem(final ScanItem si) {
        McsPendingScanDB.ScanItem item = new McsPendingScanDB.ScanItem();
        item.packageName = si.getPkg();
        item.scanners = si.getScanners();
        item.scanType = si.getScanType();
        return item;
    }

    private ScanItem toScanItem(final McsPendingScanDB.ScanItem item) {
        return new ScanItem(item.packageName, item.scanners, item.scanType);
    }

    private final Context context;
    private final VSMRepository repository;
    private volatile boolean scanEnabled = false;
    private volatile boolean networkAvailable;
    private final ObjectScanner.ScanCB scanCallback = new ThreatScanCallback();
    /**
     * Holds at most one item per package, and that item's scanner mask grows as requests are
     * merged. Every access synchronizes on this map, which also guards pendingPackages.
     */
    private final HashMap<String, McsPendingScanDB.ScanItem> pendingScans;
    private final NetworkStateObserver networkObserver = new NetworkStateObserver();
    /**
     * Lists packages changed since the last repository write. Each entry is added together with
     * its pendingScans item, so flushPendingToDb can look the item up.
     */
    private final HashSet<String> pendingPackages = new HashSet<>();

    private McsPendingScanMgr(final Context ctx) {
        context = ctx;
        repository = DBSdkManager.getVSMRepository(context);
        pendingScans = new HashMap<>();
    }

    private void scanAllPending() {
        // Items that share a (scanners, scanType) pair can share one scanner setup. For example,
        // two packages both queued with mask 15 and the same type end up in one list.
        final HashMap<Pair<Integer, Integer>, ArrayList<McsPendingScanDB.ScanItem>> categorizedByType = new HashMap<>();
        synchronized (pendingScans) {
            for (final McsPendingScanDB.ScanItem item : pendingScans.values()) {
                final Pair<Integer, Integer> key = new Pair<>(item.scanners, item.scanType);
                ArrayList<McsPendingScanDB.ScanItem> list = categorizedByType.get(key);
                if (list == null) {
                    list = new ArrayList<>();
                    categorizedByType.put(key, list);
                }
                list.add(item);
            }
            // Memory and repository are both cleared inside the lock before scanning starts, so
            // requests that arrive during the scan start a fresh queue and are not wiped by it.
            pendingScans.clear();
            pendingPackages.clear();
            repository.deleteAllPendingScanApps();
        }

        for (final ArrayList<McsPendingScanDB.ScanItem> list : categorizedByType.values()) {
            scanBatch(list);
        }
    }

    /**
     * The scanner is built lazily from the first item, so an empty list opens nothing.
     * scanAllPending grouped the items by mask and type, so that first item's settings fit the
     * whole batch.
     */
    private void scanBatch(final List<McsPendingScanDB.ScanItem> items) {
        McsObjectScanner scanner = null;
        for (final McsPendingScanDB.ScanItem item : items) {
            if (scanner == null) {
                scanner = new McsObjectScanner(context);
                // A mask of exactly 1, which notifyMCScan builds when neither cavey nor cloud APK
                // scanning was asked for, turns local scanners off. Cloud scanning is on for every
                // replay.
                scanner.enableLocalScanners(item.scanners != 1);
                scanner.enableCloudScanner(true);
                // Bit 8 is only set by a cavey request, which gives mask 9, or 15 with cloud APK
                // scanning.
                scanner.enableCaveScanner((item.scanners & 8) == 8);
                scanner.setScanCB(scanCallback);
                scanner.setScanType(item.scanType);
                scanner.open();
            }
            final ScanObj scanObj = new AppScanObj(context, item.packageName);
            scanner.scan(scanObj);
        }
        if (scanner != null) {
            scanner.flush();
            scanner.close();
        }
    }

    private static class ThreatScanCallback implements ObjectScanner.ScanCB {

        @Override
        public void scanning(ObjectScanner scanner, ScanObj scanObj, String name, long progress) {
        }

        @Override
        public void report(ObjectScanner scanner, ScanObj scanObj) {
        }

        @Override
        public void finished(ObjectScanner scanner, ScanObj scanObj, InfectedObj infection, boolean result) {
            // Only a successful scan that found an infection is acted on, and only its first
            // threat is reported.
            if (result && infection != null) {
                final Threat[] threats = infection.getThreats();
                if (threats == null || threats.length == 0) {
                    // No threats, no need to report
                    return;
                }

                final Threat threat = threats[0];

                // Skip threats that have vanished
                final ThreatManager mgr = ThreatManager.getInstance();
                if (mgr.checkVanished(threat)) {
                    return;
                }

                mgr.reportThreat(threat);
            }
        }

        @Override
        public void error(ObjectScanner scanner, ScanObj scanObj, String error) {
        }
    }

    private class NetworkStateObserver implements NetworkManager.NetworkObserver {

        @Override
        public void onNetworkAvailable() {
            McsPendingScanMgr.this.networkAvailable = true;
            synchronized (pendingScans) {
                if (!pendingScans.isEmpty()) {
                    // Scanning runs on a new thread so the network callback returns at once. The
                    // lock covers only the emptiness check.
                    new Thread() {
                        @Override
                        public void run() {
                            McsPendingScanMgr.this.scanAllPending();
                        }
                    }.start();
                }
            }
        }

        @Override
        public void onNetworkLost() {
            McsPendingScanMgr.this.networkAvailable = false;
        }
    }

    /**
     * Writes only the packages changed since the last flush and then forgets them. pendingScans
     * keeps the items for the replay.
     */
    private void flushPendingToDb() {
        synchronized (pendingScans) {
            if (!pendingPackages.isEmpty()) {
                for (final String pkg: pendingPackages) {
                    final McsPendingScanDB.ScanItem item = pendingScans.get(pkg);
                    repository.addPendingScannedApps(toScanItem(item));
                }
                pendingPackages.clear();
            }
        }
    }

    @VisibleForTesting
    public HashMap<String, McsPendingScanDB.ScanItem> getPendingListForTesting() {
        synchronized (pendingScans) {
            return new HashMap<>(pendingScans);
        }
    }

    public void notifyMCScan(final ScanObj scanObj, final boolean cloudApkScan, final boolean caveyScan,
                                                                        final int scanType) {
        // A request is queued only while the manager is enabled and offline, and only for app
        // objects addressed by URI.
        if (!scanEnabled || networkAvailable || scanObj.getObjType() != ScanObj.DataType.URI
                || !(scanObj instanceof AppScanObj)) {
            return;
        }

        final String pkg = scanObj.getID();
        // Tracing the mask: cavey alone gives 9, cloud APK alone gives 1|6 = 7, both give 9|6 =
        // 15, and neither gives 1.
        int scanners = caveyScan ? 9 : 1;
        if (cloudApkScan) {
            scanners |= 6;
        }

        synchronized (pendingScans) {
            McsPendingScanDB.ScanItem item = pendingScans.get(pkg);
            // An identical repeat request returns without marking the package. A different one ORs
            // its bits in, so a queued 9 followed by a 7 becomes 15. The existing item keeps its
            // first scanType.
            if (item != null) {
                if (scanners == item.scanners) {
                    return;
                }
                item.scanners |= scanners;
            } else {
                item = new McsPendingScanDB.ScanItem();
                item.packageName = pkg;
                item.scanners = scanners;
                item.scanType = scanType;
            }
            pendingScans.put(pkg, item);
            pendingPackages.add(pkg);
        }
    }

    public void notifyScanFinished() {
        flushPendingToDb();
    }

    /**
     * Replaces the in-memory queue with the repository's contents. pendingPackages is left alone
     * because these items are already stored. Connectivity is read here so notifyMCScan has a
     * value before any observer callback arrives.
     */
    public synchronized void start() {
        scanEnabled = true;
        synchronized (pendingScans) {
            pendingScans.clear();
            final List<ScanItem> scans = repository.getAllPendingScanApps();
            for (final ScanItem item : scans) {
                pendingScans.put(item.getPkg(), toPendingItem(item));
            }
        }
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo active = cm.getActiveNetworkInfo();
        networkAvailable = active != null && active.isConnected();
        new NetworkManagerDelegate(context).registerNetworkObserver(NetworkManager.Constraint.Any, networkObserver);
    }

    /**
     * Unsaved requests are flushed before unregistering, so start can reload them later.
     */
    public synchronized void stop() {
        scanEnabled = false;
        flushPendingToDb();
        new NetworkManagerDelegate(context).unregisterNetworkObserver(networkObserver);
    }
}
