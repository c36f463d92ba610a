package com.zenrivio.sdk.scan;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.scan.scanners.vsm.VSMScanOptions;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.manager.VSMUpdateManager;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import app.vsm.UpdateManagerImpl;

/**
 * Runs the scanners of a strategy that have options, one after the other, on a worker thread:
 * VSM_DAT updates the virus definitions, VSM scans apps and files. No scanner of this package
 * serves WIFI; it is skipped.
 */
class DeviceScanManagerImpl implements DeviceScanManager {
    private static final String TAG = "DeviceScanManager";
    private final VSMAVScanManager avScanManager;
    private final VSMUpdateManager updateManager;
    private final MutableLiveData<DeviceScanReport> liveData = new MutableLiveData<>();
    private final CopyOnWriteArrayList<DeviceScanListener> listeners = new CopyOnWriteArrayList<>();
    private volatile DeviceScanReport report = new DeviceScanReport(DeviceScanState.IDLE, 0, Collections.emptyList());
    private volatile ScanOptions scanOptions;
    private volatile boolean cancelled;

    DeviceScanManagerImpl(Context context) {
        avScanManager = new app.vsm.DeviceScanManagerImpl(context);
        updateManager = new UpdateManagerImpl(context);
    }

    @Override
    public synchronized boolean startScan(ScanStrategy strategy, ScanOptions options) {
        if (report.isProgress()) {
            return false;
        }
        final List<ScanOption> run = new ArrayList<>();
        for (Scanner s : strategy.getScanners()) {
            ScanOption option = options.getScanOption(s);
            if (option != null && s != Scanner.WIFI) run.add(option);
        }
        scanOptions = options;
        cancelled = false;
        publish(new DeviceScanReport(DeviceScanState.PROGRESS, 0, Collections.emptyList()));
        new Thread(() -> runScanners(run), TAG).start();
        return true;
    }

    private void runScanners(List<ScanOption> run) {
        List<DeviceScanReport.ScannerReport> done = new ArrayList<>();
        for (int i = 0; i < run.size() && !cancelled; i++) {
            ScanOption option = run.get(i);
            done.add(option.getScanner() == Scanner.VSM_DAT ? runDatUpdate(option, done, i, run.size())
                    : runVirusScan(option, done, i, run.size()));
        }
        publish(new DeviceScanReport(cancelled ? DeviceScanState.CANCELLED : DeviceScanState.COMPLETED,
                cancelled ? report.getPercent() : 100, done));
    }

    private void progress(List<DeviceScanReport.ScannerReport> done, DeviceScanReport.ScannerReport current, int index, int count) {
        List<DeviceScanReport.ScannerReport> all = new ArrayList<>(done);
        all.add(current);
        int percent = (index * 100 + current.getProgress().getPercent()) / count;
        publish(new DeviceScanReport(DeviceScanState.PROGRESS, Math.min(percent, 99), all));
    }

    private DeviceScanReport.ScannerReport scannerReport(Scanner scanner, int percent, String detail, List<Object> threats) {
        return new DeviceScanReport.ScannerReport(scanner,
                new DeviceScanReport.ScannerProgress(percent, new DeviceScanReport.ScanDetails(detail)), threats);
    }

    /** "update_dat": update now; "update_dat_if_not_updated": update only if no DAT is installed. */
    private DeviceScanReport.ScannerReport runDatUpdate(ScanOption option, List<DeviceScanReport.ScannerReport> done, int index, int count) {
        boolean update = option.getBoolean("update_dat", false)
                || (option.getBoolean("update_dat_if_not_updated", false) && TextUtils.isEmpty(updateManager.getDATVersion()));
        if (update) {
            progress(done, scannerReport(Scanner.VSM_DAT, 0, updateManager.getDATVersion(), Collections.emptyList()), index, count);
            final CountDownLatch latch = new CountDownLatch(1);
            VSMUpdateManager.VSMUpdateState state = updateManager.update(null, new VSMUpdateManager.VSMUpdateObserver() {
                public void onStart() { }
                public void onCompleted(VSMUpdateManager.VSMUpdateState s, VSMUpdateManager.VSMUpdateResult r) {
                    McLog.INSTANCE.d(TAG, "DAT update done: " + r);
                    latch.countDown();
                }
                public void onProgress(float percent) { }
                public void reportUpdateStatus(VSMUpdateManager.VSMUpdateScannerStatus status) { }
            });
            await(state == null ? null : latch);
        }
        return scannerReport(Scanner.VSM_DAT, 100, updateManager.getDATVersion(), Collections.emptyList());
    }

    /** "include_app", "include_app_download_only", "include_file", "scan_type", "enable_scan_file_from_time". */
    private DeviceScanReport.ScannerReport runVirusScan(ScanOption option, final List<DeviceScanReport.ScannerReport> done,
                                                       final int index, final int count) {
        VSMAVScanManager.VSMAVScanRequest request = new VSMAVScanManager.VSMAVScanRequest();
        if (option.getBoolean("include_app", true)) {
            request.setScanAppRequest(new VSMAVScanManager.VSMAVScanRequest.ScanAppRequest()
                    .setScanOnlyDownloadedApps(option.getBoolean("include_app_download_only", false)));
        }
        if (option.getBoolean("include_file", false)) {
            // The device's shared storage, walked from its root (the storage permission lets it be read).
            VSMAVScanManager.VSMAVScanRequest.ScanFileRequest files = new VSMAVScanManager.VSMAVScanRequest.ScanFileRequest()
                    .setDirectoriesToScan(Collections.singletonList(Environment.getExternalStorageDirectory().getPath()));
            Long last = option.getBoolean("enable_scan_file_from_time", false) ? avScanManager.getLastTimeScan() : null;
            if (last != null) files.setScanFromTime(last);
            request.setScanFileRequest(files);
        }
        Object type = option.getOption("scan_type");
        request.getScannerConfig().setScanType(VSMScanOptions.ScanTypes.ScheduleScan.name().equals(type)
                ? VSMAVScanManager.VSMAVScanRequest.SCANTYPE.SCHEDULE : VSMAVScanManager.VSMAVScanRequest.SCANTYPE.ODS);
        final List<Object> threats = new CopyOnWriteArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        final VSMAVScanManager.VSMAVScanState[] state = new VSMAVScanManager.VSMAVScanState[1];
        state[0] = avScanManager.startScan(request, new VSMAVScanManager.VSMAVScanObserver() {
            public void onStart() { }

            public void onClean(VSMScanObj obj, int result) {
                VSMAVScanManager.VSMAVScanState s = state[0];
                int percent = s == null ? 0 : (int) (s.getVSMProgressReport().getProgress() * 100);
                progress(done, scannerReport(Scanner.VSM, percent, obj.getID(), new ArrayList<>(threats)), index, count);
            }

            public void onThreatDetected(VSMInfectedObj obj) {
                threats.add(obj);
            }

            public void onCompleted(COMPLETION_STATUS status, List infectedObjs) {
                latch.countDown();
            }
        });
        await(state[0] == null ? null : latch);
        return scannerReport(Scanner.VSM, 100, null, new ArrayList<>(threats));
    }

    private static void await(CountDownLatch latch) {
        if (latch == null) return;
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void publish(DeviceScanReport r) {
        report = r;
        liveData.postValue(r);
        for (DeviceScanListener l : listeners) l.onDeviceScanReport(r);
    }

    @Override
    public void stopScan() {
        if (!report.isProgress()) return;
        cancelled = true;
        avScanManager.cancelScan((s, removing) -> true, true);
        updateManager.cancelUpdate();
    }

    @Override
    public synchronized void reset() {
        if (!report.isProgress()) {
            publish(new DeviceScanReport(DeviceScanState.IDLE, 0, Collections.emptyList()));
        }
    }

    @Override
    public DeviceScanReport getDeviceScanReport() {
        return report;
    }

    @Override
    public DeviceScanState getScanState() {
        return report.getScanState();
    }

    @Override
    public LiveData<DeviceScanReport> getLiveData() {
        return liveData;
    }

    @Override
    public ScanOptions getScanOptions() {
        return scanOptions;
    }

    @Override
    public void register(DeviceScanListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void unRegister(DeviceScanListener listener) {
        listeners.remove(listener);
    }
}
