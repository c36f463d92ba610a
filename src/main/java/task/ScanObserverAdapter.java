package task;

import android.content.Context;

import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.sdk.vsm.ScanObserver;
import com.zenrivio.sdk.vsm.ScanTask;

import java.util.ArrayList;
import java.util.List;

import app.manager.api.DeviceScanManager2;
import oas.RealTimeScanResults;

/** Hands the events of an engine device scan on to a VSM scan observer. */
public class ScanObserverAdapter implements DeviceScanManager2.ScanListener {
    private final ScanObserver observer;
    private final List<InfectedObj> infected = new ArrayList<>();
    private volatile ScanTask task;

    public ScanObserverAdapter(ScanObserver observer) {
        this.observer = observer;
    }

    public void setTask(ScanTask task) {
        this.task = task;
    }

    public ScanTask getTask() {
        return task;
    }

    @Override
    public void onScanStarted(DeviceScanManager2.ScanTask2 t) {
        if (observer != null) observer.onStarted();
    }

    @Override
    public void onScanInit(Context context, DeviceScanManager2.ScanTask2 t, int type, List contents) {
        if (observer != null) observer.onCompleted(RealTimeScanResults.toScanResults(contents));
    }

    @Override
    public void onScanFinished(DeviceScanManager2.ScanTask2 t) {
        List<InfectedObj> found;
        synchronized (infected) {
            found = new ArrayList<>(infected);
        }
        if (observer != null) observer.onCompleted(RealTimeScanResults.toScanResults(found));
    }

    @Override
    public void onThreatFound(DeviceScanManager2.ScanTask2 t, InfectedObj obj) {
        synchronized (infected) {
            infected.add(obj);
        }
        RealTimeScanResults.reportInfected(obj, observer);
    }

    @Override
    public void onObjectScanned(DeviceScanManager2.ScanTask2 t, ScanObj obj) {
    }

    @Override
    public void onObjectResult(DeviceScanManager2.ScanTask2 t, ScanObj obj, int result) {
        RealTimeScanResults.reportScanResult(obj, observer);
    }
}
