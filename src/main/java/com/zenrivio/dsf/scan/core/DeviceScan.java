package com.zenrivio.dsf.scan.core;

import android.content.Context;

import com.zenrivio.android.debug.McLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The scan engine: on its own thread it takes the objects of each registered enumerator whose type
 * was asked for, has every registered scanner that supports the type judge them, lets the policies
 * of that type resolve the verdicts, and reports each object as clean or infected.
 */
public class DeviceScan {
    public enum DoneState { FINISHED, CANCELED, FAILED }

    public interface ScanObserver {
        void started();

        void report(ObjectScanner scanner, ScanObj obj);

        void clean(ScanObj obj, int code);

        void detected(InfectedObj obj);

        void finished(DoneState state, List detectedList);
    }

    /** clean() code for an object no scanner could judge. */
    public static final int CODE_CLEAN = 0;
    public static final int CODE_NOT_JUDGED = 1;

    private static final String TAG = "DeviceScan";

    private final Context context;
    private final List<ObjectScanner> scanners = new CopyOnWriteArrayList<>();
    private final List<ContentEnumerator> enumerators = new CopyOnWriteArrayList<>();
    private final List<ScanPolicy> policies = new CopyOnWriteArrayList<>();
    private final List<ScanObserver> observers = new CopyOnWriteArrayList<>();
    private final List<InfectedObj> detectedList = new ArrayList<>();
    private volatile boolean aborted = false;
    private volatile boolean started = false;
    private volatile ProgressReport progress = new ProgressReport(0f, 0, 0, null);

    public DeviceScan(Context context) {
        this.context = context;
    }

    public void registerScanner(ObjectScanner scanner) {
        if (scanner != null) scanners.add(scanner);
    }

    public void registerContentEnumerator(ContentEnumerator enumerator) {
        if (enumerator != null) enumerators.add(enumerator);
    }

    public void registerScanPolicy(ScanPolicy policy) {
        if (policy != null) policies.add(policy);
    }

    public void removeAllComponents() {
        scanners.clear();
        enumerators.clear();
        policies.clear();
    }

    public void addObserver(ScanObserver observer) {
        if (observer != null) observers.add(observer);
    }

    public void removeObserver(ScanObserver observer) {
        observers.remove(observer);
    }

    public ProgressReport getProgressReport() {
        return progress;
    }

    /** Stops at the next object; the scan then finishes as CANCELED. */
    public void abortScan() {
        aborted = true;
    }

    /** Starts the scan of the given content types (all registered ones when null or empty); runs once. */
    public synchronized void scan(final List<String> types) {
        if (started) {
            return;
        }
        started = true;
        new Thread("DeviceScan") {
            @Override
            public void run() {
                runScan(types);
            }
        }.start();
    }

    private void runScan(List<String> types) {
        for (ScanObserver o : observers) o.started();
        DoneState state = DoneState.FINISHED;
        final Set<ObjectScanner> opened = new LinkedHashSet<>();
        try {
            final List<ContentEnumerator> todo = new ArrayList<>();
            float totalWeight = 0f;
            for (ContentEnumerator e : enumerators) {
                if (types == null || types.isEmpty() || types.contains(e.getSupportedContentType())) {
                    todo.add(e);
                    totalWeight += Math.max(e.getWeight(), 0f);
                }
            }
            float doneWeight = 0f;
            int scanned = 0;
            for (ContentEnumerator e : todo) {
                if (aborted) break;
                final String type = e.getSupportedContentType();
                final List<ObjectScanner> typeScanners = new ArrayList<>();
                for (ObjectScanner s : scanners) {
                    if (s.isSupported(type)) {
                        typeScanners.add(s);
                        if (opened.add(s)) s.open();
                    }
                }
                final float weight = Math.max(e.getWeight(), 0f);
                e.open();
                try {
                    while (!aborted && e.hasNext()) {
                        final ScanObj obj = e.next();
                        if (obj == null) continue;
                        scanObject(obj, type, typeScanners);
                        scanned++;
                        final Object frac = obj.getToken("DeviceContentEnumerator.Progress");
                        float p = progress.getProgress();
                        if (frac instanceof Float && totalWeight > 0f) {
                            p = (doneWeight + weight * (Float) frac) / totalWeight;
                        }
                        synchronized (detectedList) {
                            progress = new ProgressReport(Math.min(p, 1f), scanned, detectedList.size(), obj.getScanObjectUri());
                        }
                    }
                } finally {
                    e.close();
                }
                doneWeight += weight;
            }
            if (aborted) {
                state = DoneState.CANCELED;
            } else {
                synchronized (detectedList) {
                    progress = new ProgressReport(1f, scanned, detectedList.size(), null);
                }
            }
        } catch (RuntimeException ex) {
            McLog.INSTANCE.e(TAG, "scan failed: " + ex);
            state = DoneState.FAILED;
        } finally {
            for (ObjectScanner s : opened) {
                s.flush();
                s.close();
            }
        }
        final List<InfectedObj> result;
        synchronized (detectedList) {
            result = new ArrayList<>(detectedList);
        }
        for (ScanObserver o : observers) o.finished(state, result);
    }

    private void scanObject(final ScanObj obj, String type, List<ObjectScanner> typeScanners) {
        final Map<ObjectScanner, InfectedObj> verdicts = new IdentityHashMap<>();
        final Map<ObjectScanner, Boolean> judged = new IdentityHashMap<>();
        final ObjectScanner.ScanCB cb = new ObjectScanner.ScanCB() {
            @Override
            public void scanning(ObjectScanner scanner, ScanObj scanObj, String name, long p) {
            }

            @Override
            public void report(ObjectScanner scanner, ScanObj scanObj) {
                for (ScanObserver o : observers) o.report(scanner, scanObj);
            }

            @Override
            public void finished(ObjectScanner scanner, ScanObj scanObj, InfectedObj infection, boolean result) {
                if (scanObj == obj) {
                    judged.put(scanner, result);
                    if (infection != null) verdicts.put(scanner, infection);
                }
            }

            @Override
            public void error(ObjectScanner scanner, ScanObj scanObj, String error) {
                McLog.INSTANCE.w(TAG, "scanner error on " + scanObj + ": " + error);
            }
        };
        InfectedObj resolved = null;
        boolean anyJudged = false;
        for (ObjectScanner s : typeScanners) {
            s.setScanCB(cb);
            s.scan(obj);
            if (!Boolean.TRUE.equals(judged.get(s))) continue;
            anyJudged = true;
            final InfectedObj verdict = verdicts.get(s);
            InfectedObj candidate = merge(resolved, verdict);
            boolean hasPolicy = false;
            for (ScanPolicy p : policies) {
                if (type.equals(p.getSupportedContentType())) {
                    hasPolicy = true;
                    candidate = p.resolveInfection(candidate, resolved, verdict);
                }
            }
            resolved = hasPolicy ? candidate : merge(resolved, verdict);
        }
        if (resolved != null && resolved.getThreats() != null && resolved.getThreats().length > 0) {
            synchronized (detectedList) {
                detectedList.add(resolved);
            }
            // Kept on the device's threat records, where the threat screens and actions read it.
            for (Threat t : resolved.getThreats()) com.zenrivio.dsf.threat.ThreatManager.getInstance().reportThreat(t);
            for (ScanObserver o : observers) o.detected(resolved);
        } else {
            for (ScanObserver o : observers) o.clean(obj, anyJudged ? CODE_CLEAN : CODE_NOT_JUDGED);
        }
    }

    private static InfectedObj merge(InfectedObj a, InfectedObj b) {
        if (a == null) return b;
        if (b == null) return a;
        final List<Threat> all = new ArrayList<>(Arrays.asList(a.getThreats()));
        for (Threat t : b.getThreats()) {
            boolean dup = false;
            for (Threat k : all) {
                if (k.getName() != null && k.getName().equals(t.getName())) dup = true;
            }
            if (!dup) all.add(t);
        }
        return new InfectedObj(a.getScanObj(), all.toArray(new Threat[0]));
    }
}
