/*
 * Runs real-time scans through DeviceScan, with at most three running at once and further requests
 * queued in arrival order. Each started scan gets its own ScanObserverImpl, which is also its key
 * in scanTasks. Detection and clean callbacks go straight to the registered TrustedThreatListener
 * observers. A finished scan is handled on a shared background handler: its task is removed,
 * infected apps that the trusted-app manager marks as trusted are dropped, listeners are notified,
 * and then the next queued request is started. setQuery must be called before any scan starts,
 * because startScanTask reads scanners and policies from the query. All listener notifications are
 * skipped while the manager is disabled.
 */
package app.manager;

import android.content.Context;

import com.zenrivio.android.concurrent.BackgroundWorker;
import com.zenrivio.android.concurrent.SnapshotArrayList;
import com.zenrivio.android.concurrent.SnapshotList;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.debug.TraceableRunnable;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.DeviceScan;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ObjectScanner;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.ScanPolicy;
import com.zenrivio.dsf.threat.ThreatManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.manager.api.ManagerBase;
import app.manager.api.TrustedAppManager;
import app.manager.api.TrustedThreatManager;
import app.manager.api.VirusScanManager;

/**
 * Provides Real time scan related features. A scan request is sent to the device scan engine right away, or queued while too many scans are running
 */
public class RealtimeScanManagerImpl extends ManagerBase
implements TrustedThreatManager {

    private static RealtimeScanManagerImpl instance;

    //scan task map: scan obserer<->scan task
    private final Map scanTasks = new HashMap();

    /**
     * Requests that arrive while three scans are running. They are stored as ScanTask2 entries
     * with null scanners and a null scan, and are taken from the head, so the oldest request is
     * served first.
     */
    private final List queue = new LinkedList();

    /**
     * The notify methods loop over getSnapshot() rather than the live list, so a listener may add
     * or remove listeners while being notified.
     */
    private final SnapshotList observers = new SnapshotArrayList();

    /**
     * Guards only singleton creation. Scan bookkeeping is synchronized on scanTasks and queue
     * instead.
     */
    private final static Object lock = new Object();

    private final Context context;

    /**
     * Supplies the policies and scanners for a policy name. It stays null until setQuery is
     * called, and startScanTask dereferences it without a check.
     */
    private TrustedQuery listener = null;

    private RealtimeScanManagerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RealtimeScanManagerImpl getInstance(Context context)  {
        synchronized (lock) {
            if (instance == null) {
                if (context == null)
                    return null;
                instance = new RealtimeScanManagerImpl(context);
                // init runs inside the lock, so it runs once, before any other caller can obtain
                // the instance.
                instance.init();
            }
        }
        return instance;
    }

    @Override
    protected void onDisabled() {
    }

    private void init() {
        //any preparation needed to be done
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "init.");
    }

    @Override
    public void addListener(TrustedThreatListener Listener) {
        if( Listener != null ) {
            observers.add(Listener);
        }
    }

    @Override
    public void removeListener(TrustedThreatListener Listener) {
        observers.remove(Listener);
    }

    @Override
    public void scanContent(String strPolicy, ContentEnumerator enumerator) {
        // The enumerator is logged before the enabled check, so it must be non-null even when the
        // manager is disabled.
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "scan:"+strPolicy+",enumtr:"+enumerator.getEnumeratorName());

        if( !isEnabled() ) {
            return;
        }

        this.handleRequest(strPolicy, enumerator);
    }

    @Override
    public void reportObject(ScanObj obj, final int infoToken ) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "reportClean: report to threat manager.");
        // The clean report goes directly to the library ThreatManager using the object's URI. No
        // listener of this class is notified.
        ThreatManager.getInstance().reportClean(obj.getScanObjectUri(), infoToken);
    }

    private void notifyDetected(final InfectedObj item) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "notifyObserverScanDetect.");

        if( !isEnabled() ) {
            return;
        }

        Collection<TrustedThreatListener> snaps = observers.getSnapshot();
        for (TrustedThreatListener obsrv : snaps) {
            obsrv.onInfectedObject(item);
        }
    }

    private void notifyScanStart(String mgrType, String strPolicy) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "notifyObserverScanStart.");

        if( !isEnabled() ) {
            return;
        }

        Collection<TrustedThreatListener> snaps = observers.getSnapshot();
        for (TrustedThreatListener obsrv : snaps) {
            obsrv.onThreatChanged(mgrType, strPolicy);
        }
    }

    private void notifyScanFinish(String mgrType, String strPolicy, List list) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "notifyObserverScanFinish for oasScannerType: " + mgrType);

        if( !isEnabled() ) {
            return;
        }

        Collection<TrustedThreatListener> snaps = observers.getSnapshot();
        for (TrustedThreatListener obsrv : snaps) {
            obsrv.onThreatListChanged(mgrType, strPolicy, list);
        }
    }

    private void notifyClean(final ScanObj scanobj, final int infoToken) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "notifyObserverScanClean.");

        if( !isEnabled() ) {
            return;
        }

        Collection<TrustedThreatListener> snaps = observers.getSnapshot();
        for (TrustedThreatListener obsrv : snaps) {
            obsrv.onObjectScanned(scanobj, infoToken);
        }
    }

    /**
     * The capacity check and the start happen under one hold of the scanTasks lock, so the check
     * and the insert into the map happen as one step. For example, with two scans running and two
     * concurrent requests, the first to get the lock starts the third scan and the second sees
     * three and queues. The whole start, including scan.scan and the start notification, runs
     * while the lock is held.
     */
    private void handleRequest(String strPolicy, ContentEnumerator enumerator) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "handleOasRequest.");

        synchronized (scanTasks) {
            if( hasCapacity() ) {
                this.startScanTask(strPolicy, enumerator);
            } else {
                this.queueRequest(strPolicy, enumerator);
            }
        }
    }

    private boolean hasCapacity() {
        synchronized (scanTasks) {
            // The lock is reentrant, so callers that already hold it can call this. A count of 2
            // returns true and a count of 3 returns false.
            final int count = scanTasks.size();
            McLog.INSTANCE.d("RealtimeScanMgrImpl", "mScanTaskMap size is: "+count);
            // at most three scan tasks run at the same time
            return count < 3;
        }
    }

    private void queueRequest(String strPolicy, ContentEnumerator enumerator) {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "queueOasRequest.");
        synchronized (queue) {
            // Queued entries carry only the policy name and the enumerator. Scanners are fetched
            // again and a new DeviceScan is built when the entry is finally started.
            queue.add(new ScanTask2(strPolicy, enumerator, null, null));
        }
        if( hasCapacity() ) {
            this.serveQueue();
        }
    }

    /**
     * Starts at most one queued request per call, and only if a slot is free. Locks are taken in
     * the order scanTasks then queue, the same nesting that queueRequest gets when called from
     * handleRequest. Any new code should keep that order so the two locks cannot deadlock.
     */
    private void serveQueue() {
        McLog.INSTANCE.d("RealtimeScanMgrImpl", "serveQueuedRequests.");

        ScanTask2 task = null;
        synchronized (scanTasks) {
            if( !hasCapacity() ) {
                return;
            }
            synchronized (queue) {
                if (queue.size() > 0) {
                    task = (ScanTask2)queue.remove(0);
                }
            }
            if( task == null ) {
                return;
            }
            this.startScanTask(task.target, task.enumerator);
        }
    }

    /**
     * Policies come from findByName and scanners from findByThreatName, both looked up with the
     * same strPolicy string. A null result from either becomes an empty list, so a scan can still
     * start with no scanners or no policies registered.
     */
    private void startScanTask(String strPolicy, ContentEnumerator enumerator) {
        ScanPolicy policy2 = null;
        List scanners = null;
        List policies = null;

        List<String> contentTypeList = new LinkedList<String>();

        policies = listener.findByName(strPolicy);
        if( policies == null ) {
            policies = new LinkedList();
        }


        scanners = listener.findByThreatName(strPolicy);
        if( scanners == null ) {
            scanners = new LinkedList();
        }

        DeviceScan scan = new DeviceScan(context);
        scan.removeAllComponents();
        scan.registerContentEnumerator(enumerator);
        // The scan is asked for exactly one content type: the one this enumerator supports.
        contentTypeList.add(enumerator.getSupportedContentType());

        for(Iterator<ObjectScanner> iterator = scanners.iterator(); iterator.hasNext();){
            ObjectScanner scanner = iterator.next();
            scan.registerScanner(scanner);
        }

        for(Iterator<ScanPolicy> iterator = policies.iterator(); iterator.hasNext();){
            policy2 = iterator.next();
            scan.registerScanPolicy(policy2);
        }

        // A fresh observer per scan gives each scan its own identity. handleScanFinish uses that
        // identity to find the right task.
        ScanObserverImpl observer = new ScanObserverImpl(context, this);
        scan.addObserver(observer);

        //put into task map
        synchronized (scanTasks) {
            // The task is put into the map before scan.scan starts. Otherwise a finish callback
            // could find no entry, in which case handleScanFinish notifies nobody and never serves
            // the queue.
            scanTasks.put(observer, new ScanTask2(strPolicy, enumerator, scanners, scan));
        }
        scan.scan(contentTypeList);
        // Listeners receive the policy name first and the enumerator name second, the same
        // argument order notifyScanFinish uses at the end of the scan.
        this.notifyScanStart(strPolicy, enumerator.getEnumeratorName());
    }

    @Override
    public void setQuery(TrustedQuery listener) {
        this.listener = listener;
    }

    @Override
    public TrustedQuery getQuery() {
        return listener;
    }

    /**
     * A null task means the observer is unknown or has already been handled; nothing is notified
     * and the queue is left alone. Results are copied first, so the caller's list is not changed
     * by filtering. Only items of the app content type whose scan-object ID is trusted are
     * removed. For example, [trusted app A, app B, file C] becomes [B, C]. If VirusScanManager or
     * the trusted-app manager is unavailable, all results pass through unfiltered.
     */
    private void handleScanFinish(DeviceScan.ScanObserver observer, List results) {
        ScanTask2 task = null;
        synchronized (scanTasks) {
            McLog.INSTANCE.d("RealtimeScanMgrImpl", "handleScanTaskFinish.");
            task = (ScanTask2)scanTasks.remove(observer);
        }
        if( task != null ) {
            VirusScanManager manager = VirusScanManager.getInstance(this.context);
            TrustedAppManager trustedAppManager = manager == null ? null : (TrustedAppManager) manager.getManager("sdk:TrustedThreatMgr");

            List filtered = new LinkedList(results);
            if( trustedAppManager != null ) {
                for (Iterator iterator = filtered.iterator(); iterator.hasNext(); ) {
                    InfectedObj item = (InfectedObj) iterator.next();
                    if (item.getContentType().equals(ContentType.APP.getTypeString())) {
                        if (trustedAppManager.isTrusted(item.getScanObj().getID())) {
                            iterator.remove();
                        }
                    }
                }
            }

            this.notifyScanFinish(task.target, task.enumerator.getEnumeratorName(), filtered);
            // Each finished scan frees one slot, and this pulls in at most one waiting request to
            // fill it.
            serveQueue();
        }
    }

    /**
     * Entry points that ScanObserverImpl uses to reach its owner's notify and finish handling.
     */
    static void forwardClean(RealtimeScanManagerImpl owner, final ScanObj scanobj, final int infoToken) {
        owner.notifyClean(scanobj, infoToken);
    }

    static void forwardDetected(RealtimeScanManagerImpl owner, final InfectedObj obj) {
        owner.notifyDetected(obj);
    }

    static void forwardFinished(RealtimeScanManagerImpl owner, DeviceScan.ScanObserver observer, List list) {
        owner.handleScanFinish(observer, list);
    }

    /**
     * Per-scan callback object. detected and clean notify listeners on whatever thread the scan
     * engine calls them from, while finished is handed to the shared background handler.
     */
    private static class ScanObserverImpl implements DeviceScan.ScanObserver {

        private final RealtimeScanManagerImpl owner;

        public ScanObserverImpl(Context context, RealtimeScanManagerImpl owner) {
            this.owner = owner;
        }

        @Override
        public void detected(final InfectedObj obj) {
            RealtimeScanManagerImpl.forwardDetected(owner, obj);
        }

        @Override
        public void report(ObjectScanner scanner, ScanObj obj) {
        }

        @Override
        public void started() {
            //do nothing
        }

        @Override
        public void finished(final DeviceScan.DoneState state, final List results) {
            // Posting moves finish handling off the scan engine's callback thread. That handling
            // takes the scanTasks lock, queries the trusted-app database, and may start the next
            // queued scan. The done state is not passed on.
            BackgroundWorker.getSharedHandler().post(new TraceableRunnable("VSM", "oas_finish") {

                @Override
                public void run() {
                    forwardFinished(owner, ScanObserverImpl.this, results);
                }

            });
        }

        @Override
        public void clean(final ScanObj scanobj, final int infoToken) {
            RealtimeScanManagerImpl.forwardClean(owner, scanobj, infoToken);
        }
    }

    /**
     * target holds the policy name. scanners and scan are null for queued entries and set only for
     * entries stored in scanTasks.
     */
    private static class ScanTask2 {
        public final String target;
        public final ContentEnumerator enumerator;
        public final List scanners;
        public final DeviceScan scan;

        public ScanTask2(String target, ContentEnumerator enumerator, List scanners, DeviceScan scan) {
            this.target = target;
            this.enumerator = enumerator;
            this.scanners = scanners;
            this.scan = scan;
        }
    }

}
