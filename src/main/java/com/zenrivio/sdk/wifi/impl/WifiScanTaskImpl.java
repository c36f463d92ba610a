/*
 * Runs one scan over a list of scan objects by sending each object to a set of scanners and
 * merging their results into one reputation per object ID. run() first records, for each object
 * the strategy accepts, the names of all scanners, then calls scan on each scanner still listed
 * for that object. Each scanner reports through ScanResultCallback.finished, which strikes its
 * name off the object's list, adds any risk, and once the list is empty notifies the observer,
 * stores history for access points and drops the object. The task completes when no objects
 * remain, or ends early once stopScan sets status 4.
 */
package com.zenrivio.sdk.wifi.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.wifi.ScanObserver;
import com.zenrivio.sdk.wifi.ScanStrategy;
import com.zenrivio.sdk.wifi.WifiScanState;
import com.zenrivio.sdk.wifi.WifiScanTask;
import com.zenrivio.sdk.wifi.content.AccessPoint;
import com.zenrivio.sdk.wifi.content.ScanObject;
import com.zenrivio.sdk.wifi.impl.Utils.LocalHistoryDB;
import com.zenrivio.sdk.wifi.impl.Utils.WifiUtils;
import com.zenrivio.sdk.wifi.impl.result.WifiReputationImpl;
import com.zenrivio.sdk.wifi.impl.scanner.ArpScanner;
import com.zenrivio.sdk.wifi.impl.scanner.KarmaScanner;
import com.zenrivio.sdk.wifi.impl.scanner.NeighborSpoofingScanner;
import com.zenrivio.sdk.wifi.impl.scanner.OpenWifiScanner;
import com.zenrivio.sdk.wifi.impl.scanner.SSLStripScanner;
import com.zenrivio.sdk.wifi.impl.scanner.Scanner;
import com.zenrivio.sdk.wifi.result.WifiRisk;
import com.zenrivio.sdk.wifi.settings.WifiConfigUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

// Wifi scan task handles the scan object list, it will manage dispatching the scan object to
// the different scanners.
public class WifiScanTaskImpl implements Runnable, WifiScanTask {
    /**
     * Called by stopScan after the status is set to 4 and before the object list is cleared.
     */
    public interface TaskCancelListener{
        void onTaskCanceled(final WifiScanTaskImpl task);
    }
    /**
     * Status is 1 after construction, 2 while run dispatches, 0 when done and 4 when stopped; the
     * state monitor guards later status changes and stopNotified.
     */
    private WifiScanStateImpl state = new WifiScanStateImpl();
    private ScanObserver observer = null;
    private ScanStrategy strategy = null;
    private Context context = null;
    /**
     * Objects not yet fully scanned: recordScannerNames removes rejected ones, finished removes
     * each object once all its scanners are done, and stopScan clears it.
     */
    private SnapshotArrayList<ScanObject> objects = null;
    private List<Scanner> scanners = new LinkedList<>();
    private ScanResultCallback scanCallback = new ScanResultCallback();
    private TaskCancelListener taskCancelListener;
    /**
     * Maps an object ID to the names of scanners whose result is still awaited for it, guarded by
     * scanLock; objects sharing an ID share one entry.
     */
    private HashMap<String, ArrayList<String>> scannerNamesByObject = new HashMap<>();
    private Object scanLock = new Object();
    private HashMap<String, WifiReputationImpl> reputations = new HashMap<>();
    private Object reputationLock = new Object();
    /**
     * Makes sure that after a stop only the first finished callback calls observer.onComplete.
     */
    private boolean stopNotified = false;

    public WifiScanTaskImpl(final Context context, final List<Scanner> scanners,
                            final Collection<ScanObject> scanObjects,
                            final ScanStrategy strategy,
                            final ScanObserver observer) {
        init(context, scanObjects, strategy, observer);
        if (scanners == null) {
            return;
        }
        for (Scanner scanner : scanners) {
            if (scanner != null) {
                this.scanners.add(scanner);
                scanner.setScanCB(scanCallback);
            }
        }
    }

    public WifiScanTaskImpl(final Context context, final Collection<ScanObject> scanObjects,
                            final ScanStrategy strategy, final ScanObserver observer) {
        init(context, scanObjects, strategy, observer);
        //initalize scanners
        Scanner scanner = null;
        // OpenWifiScanner is added unconditionally; the other four are added only when
        // WifiConfigUtil enables their detection, and run calls scanners in this list order.
        scanner = new OpenWifiScanner(this.context);
        scanner.setScanCB(scanCallback);
        this.scanners.add(scanner);
        if(WifiConfigUtil.getInstance(this.context).isARPDetectionEnabled()) {
            scanner = new ArpScanner(this.context);
            scanner.setScanCB(scanCallback);
            this.scanners.add(scanner);
        }
        if(WifiConfigUtil.getInstance(this.context).isNeighborSpoofingDetectionEnabled()) {
            scanner = new NeighborSpoofingScanner(this.context);
            scanner.setScanCB(scanCallback);
            this.scanners.add(scanner);
        }
        if(WifiConfigUtil.getInstance(this.context).isSSLStripDetectionEnabled()) {
            scanner = new SSLStripScanner(this.context);
            scanner.setScanCB(scanCallback);
            this.scanners.add(scanner);
        }
        if(WifiConfigUtil.getInstance(this.context).isKarmaDetectionEnabled()) {
            scanner = new KarmaScanner(this.context);
            scanner.setScanCB(scanCallback);
            this.scanners.add(scanner);
        }
    }

    private void init(final Context context, final Collection<ScanObject> scanObjects,
                      final ScanStrategy strategy,
                      final ScanObserver observer) {
        this.context = context;
        this.observer = observer;
        // Without a strategy every object is scanned with technology 1.
        if (strategy == null) {
            this.strategy = new ScanStrategy() {
                @Override
                public int getTechnology(final ScanObject scanObject) {
                    return 1;
                }
            };
        } else {
            this.strategy = strategy;
        }
        // The objects are copied into a new list, so later changes to the caller's collection do
        // not reach this task; null gives an empty list.
        if(scanObjects != null) {
            objects = new SnapshotArrayList<>();
            for(ScanObject info : scanObjects) {
                objects.add(info);
            }
        } else {
            objects = new SnapshotArrayList<>();
        }
        // Setting status 1 here lets stopScan act on a task that has not run yet; run then sees
        // status 4 and exits.
        markStarted();
    }

    private void markStarted() {
        this.state.setStatus(1);
        this.state.setStartTime(System.currentTimeMillis());
    }

    @Override
    public WifiScanState getState() {
        return this.state;
    }

    // Dispatches each scan object to the scanners recorded for it.
    @Override
    public void run() {
        if (observer != null) {
            // onStart is sent before the stop check, so a task stopped before running still
            // reports onStart followed by onComplete.
            observer.onStart();
        }

        boolean needExit = false;
        synchronized (state) {
            // Status 4: the task was stopped.
            if (state.getStatus() == 4) {
                needExit = true;
            } else {
                state.setStatus(2);
            }
        }
        if (needExit) {
            if (observer != null) {
                observer.onComplete();
            }
            return;
        }

        // Record the scanner list for the object.
        recordScannerNames();
        // Checked after recording because technology 0 objects were just removed; if none remain
        // the task finishes at once with status 0.
        if (objects.size() <= 0) {
            synchronized (state) {
                state.setStatus(0);
            }
            if (observer != null) {
                observer.onComplete();
            }
            return;
        }

        List<ScanObject> snapshot = objects.getSnapshot();
        for (ScanObject obj : snapshot) {
            // The stop is checked once per object, so it takes effect before the next object, not
            // between scanners of the current one.
            synchronized (state) {
                if (state.getStatus() == 4) {
                    needExit = true;
                }
            }
            if (needExit) {
                synchronized (scanLock) {
                    scannerNamesByObject.clear();
                }
                break;
            }
            ArrayList<String> currentScannerNames = null;
            for (Scanner s : scanners) {
                // The list is looked up again for each scanner under scanLock because finished may
                // shrink it meanwhile; a scanner whose name is already gone is not called.
                synchronized (scanLock) {
                    currentScannerNames = scannerNamesByObject.get(obj.getID());
                }
                if (currentScannerNames != null && currentScannerNames
                        .contains(s.getScannerName())) {
                    s.scan(obj);
                }
            }
        }
    }

    /**
     * Example: with strategy values 0, 1 and 2 for objects A, B and C, A is removed, B gets every
     * scanner's name, and C stays in objects with no entry, so run never scans it.
     */
    private void recordScannerNames() {
        List<ScanObject> snapshot = objects.getSnapshot();
        int technology;
        ArrayList<String> scannerNames;
        for (ScanObject object : snapshot) {
            technology = strategy.getTechnology(object);
            // Technology 0: the object is not scanned.
            if (technology == 0) {
                objects.remove(object);
                continue;
            }
            if (technology == 1) {
                synchronized (scanLock) {
                    scannerNames = new ArrayList<>();
                    for (Scanner scanner : scanners) {
                        scannerNames.add(scanner.getScannerName());
                    }
                    scannerNamesByObject.put(object.getID(), scannerNames);
                }
            }
        }
    }


    /**
     * Receives results from every scanner of this task and decides when an object, and then the
     * whole task, is done.
     */
    private class ScanResultCallback implements Scanner.ScanCB {

        @Override
        public void scanning(final Scanner scanner, final ScanObject curObj) {
            McLog.INSTANCE.d("WifiScanTaskImpl", "Scanning...");
        }

        @Override
        public void finished(final Scanner scanner, final ScanObject obj,
                             final WifiRisk risk) {
            McLog.INSTANCE.d("WifiScanTaskImpl", "finished");
            if (scanner == null || obj == null) {
                return;
            }

            final ArrayList<String> currScanners;
            final int lefts;
            synchronized (scanLock) {
                currScanners = scannerNamesByObject.get(obj.getID());
                // No scanner list means the result for this object was already delivered or
                // the scan was stopped, so this result is discarded.
                if (currScanners == null) {
                    return;
                }
                // Removing by name means a second result from the same scanner for the same object
                // does not lower the count again.
                currScanners.remove(scanner.getScannerName());
                lefts = currScanners.size();
            }
            McLog.INSTANCE.d("WifiScanTaskImpl", "left scanner result is " + lefts + "\n" + obj.getID() + "; " + scanner.getScannerName());
            WifiReputationImpl reputation;
            // The reputation is created on the first result for an ID and each non-null risk is
            // added, so it ends up holding the risks from all scanners.
            synchronized (reputationLock) {
                reputation = reputations.get(obj.getID());
                if (reputation == null) {
                    reputation = new WifiReputationImpl(obj);
                }
                if (risk != null) {
                    reputation.addRisk(risk);
                }
                reputations.put(obj.getID(), reputation);
            }
            boolean needExit = false;
            boolean notifyStop = false;
            // After a stop, finished only sends onComplete, once, and skips delivery and
            // persistence.
            synchronized (state) {
                if (state.getStatus() == 4) {
                    needExit = true;
                    notifyStop = !stopNotified;
                    stopNotified = true;
                }
            }

            if (needExit) {
                if (observer != null && notifyStop) {
                    observer.onComplete();
                }
                return;
            }
            // Example: two objects and three scanners; the third result for object A gives lefts
            // 0, so A is reported, stored and removed, leaving 1; B's third result leaves 0 and
            // completes the task.
            int leftLinks = objects.size();
            if (lefts <= 0) {
                if(observer != null) {
                    observer.onScanned(reputation);
                }
                persistScanData(obj, reputation);
                objects.remove(obj);
                leftLinks = objects.size();
                McLog.INSTANCE.d("WifiScanTaskImpl", "leftObjects is " + leftLinks);
            }

            // While this object still awaits scanners it remains in objects, so leftLinks stays
            // above 0 and completion waits.
            if (leftLinks <= 0) {
                // All objects are scanned.
                synchronized (state) {
                    state.setStatus(0);
                }
                if (observer != null) {
                    observer.onComplete();
                }
            }
        }

        @Override
        public void report(final Scanner scanner,
                           final ScanObject obj) {

        }
    }

    public void setOnTaskCancelListener(TaskCancelListener l){
        taskCancelListener = l;
    }

    /**
     * A task with status 0 or 5 ignores the stop; otherwise status 4 is set under the state lock
     * before the listener runs and the objects are cleared, so run and finished both see it.
     */
    @Override
    public void stopScan() {
        synchronized (state) {
            if (state.getStatus() == 0
                    || state.getStatus() == 5) {
                return;
            }
            state.setStatus(4);
        }
        if(taskCancelListener !=null) {
            taskCancelListener.onTaskCanceled(this);
        }
        objects.clear();
    }

    @NonNull
    private LocalHistoryDB.APHistory createHistory(AccessPoint ap, WifiRisk risk, long time) {
        LocalHistoryDB.APHistory historyItem = new LocalHistoryDB.APHistory();
        // Converts the SSL strip TTL from hours to milliseconds, for example 24 hours gives 24 *
        // 60 * 60 * 1000 = 86,400,000 ms.
        long ttl = (WifiConfigUtil.getInstance(context).getSSLStripDetectionTTL() * 60 * 60 * 1000L);
        historyItem.SSID = ap.getSSID();
        historyItem.BSSID = ap.getBSSID();
        historyItem.ttl = ttl;
        historyItem.time = time;
        // A scan with no risk is stored with type 0.
        historyItem.type = (risk != null ? getRiskTypeValue(risk) : 0);
        return historyItem;
    }

    private int getRiskTypeValue(WifiRisk risk) {
        return risk.getRiskType().toInteger();
    }

    /**
     * A null risk gives a null type, which differs from all four excluded types, so a network with
     * no risk is persisted; ARPSpoofing, NeighborSpoofing, Karma and Others are not.
     */
    private boolean isPersistable(WifiRisk scanRisk) {
        WifiRisk.RiskType riskType = (scanRisk != null ? scanRisk.getRiskType() : null);
        return riskType != WifiRisk.RiskType.ARPSpoofing &&
                riskType != WifiRisk.RiskType.NeighborSpoofing &&
                riskType != WifiRisk.RiskType.Karma &&
                riskType != WifiRisk.RiskType.Others;
    }

    /**
     * Only AccessPoint objects that WifiUtils.isValidAccessPoint accepts and that have a non-null
     * risk list are stored, and only the first risk sets the type and time.
     */
    private void persistScanData(final ScanObject scanObject, final WifiReputationImpl reputation) {
        McLog.INSTANCE.d("WifiScanTaskImpl", "persistWifiScanData : ");
        if (scanObject instanceof AccessPoint) {
            AccessPoint ap = (AccessPoint) scanObject;
            final List<WifiRisk> scanRisks = reputation.getRisks();
            boolean validAccessPoint = WifiUtils.isValidAccessPoint(ap);
            McLog.INSTANCE.d("WifiScanTaskImpl", "persistWifiScanData risks : " + scanRisks + ", validAccessPoint : " + validAccessPoint);
            if(validAccessPoint && scanRisks != null) {
                WifiRisk scanRisk = (scanRisks.size() > 0 ? scanRisks.get(0) : null);
                // Ignore add History when scanner detects certain risks.
                if(isPersistable(scanRisk)) {
                    long riskFoundTime = scanRisk != null ? scanRisk.getRiskFoundTime() : System.currentTimeMillis();
                    // Add scan history data to database
                    LocalHistoryDB.APHistory historyItem = createHistory(ap, scanRisk, riskFoundTime);
                    McLog.INSTANCE.d("WifiScanTaskImpl", "persistWifiScanData risks type : " + historyItem.type + ", ssid : " + historyItem.SSID + ", bssid :" + historyItem.BSSID);
                    LocalHistoryDB localHistoryDB = LocalHistoryDB.getInstance(context);
                    localHistoryDB.addHistory(historyItem);
                }
            }
        }
    }
}
