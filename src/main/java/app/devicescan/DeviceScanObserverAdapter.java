/*
 * Relays the engine callbacks for one device scan to a VSM scan observer. It wraps engine objects
 * for the VSM side and turns engine status codes into VSM completion statuses. onScanStarted
 * resets the counters, onObjectResult and onThreatFound count results as they arrive, and
 * onScanInit reports the final list and stores the scan time and the summed count. Apart from the
 * scan-time write, every callback does nothing when the observer is null.
 */
package app.devicescan;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;

import app.manager.api.DeviceScanManager2;
import wrapper.InfectedObjectWrapper;
import wrapper.ScanObjectWrapper;

import java.util.List;

public class DeviceScanObserverAdapter implements DeviceScanManager2.ScanListener {
    private final VSMAVScanManager.VSMAVScanObserver observer;
    /**
     * These tallies for each scan change only while an observer is set; with a null observer,
     * onScanInit returns before the scanned count is written.
     */
    int threatCount = 0;
    int cleanCount = 0;
    int totalScanned = 0;

    public DeviceScanObserverAdapter(VSMAVScanManager.VSMAVScanObserver observer) {
        super();
        this.observer = observer;
        McLog.INSTANCE.d("McsDevScanObsvr", "DeviceScan observer:" + observer);
    }

    @Override
    public void onScanStarted(DeviceScanManager2.ScanTask2 task) {
        if (observer == null) {
            return;
        }
        // totalScanned is not reset here; onScanInit overwrites it at the end of each scan.
        threatCount = 0;
        cleanCount = 0;

        McLog.INSTANCE.d("McsDevScanObsvr", "onStart:DeviceScan observer is notified");

        observer.onStart();
    }

    @Override
    public void onObjectScanned(DeviceScanManager2.ScanTask2 task, ScanObj obj) {
    }

    @Override
    public void onObjectResult(DeviceScanManager2.ScanTask2 task, ScanObj obj, int result) {
        if (observer == null) {
            return;
        }
        final VSMScanObj scanObj = ScanObjectWrapper.wrap(obj);
        observer.onClean(scanObj, result);

        cleanCount++;
    }

    @Override
    public void onScanInit(Context context, DeviceScanManager2.ScanTask2 task, int status,
                           List infectedObjs) {

        // The last scan time is written before the null-observer check, so it is recorded even
        // when no observer is attached.
        DBSdkManager db = DBSdkManager.INSTANCE;
        db.getCommonDataRepository(context).setLastScanTime(System.currentTimeMillis());


        if (observer == null) {
            return;
        }
        VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS completionStatus = VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS.FAILED;
        // 6 means completed, 4 means cancelled; any other status is reported as failed
        switch (status) {
            case 6:
                completionStatus = VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS.COMPLETED;
                break;
            case 4:
                completionStatus = VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS.CANCEL;
                break;
        }
        // A null or empty engine list becomes null, not an empty list, so the observer must accept
        // a null list, and the log then prints 0.
        final List objlist = ScanUtils.toInfectedObjects(infectedObjs);
        McLog.INSTANCE.d("McsDevScanObsvr", "onFinish:DeviceScan observer onCompleted(" + completionStatus + ") is notified, with infected count:" + (objlist != null ? objlist.size() : 0));

        observer.onCompleted(completionStatus, objlist);

         // For example, 40 clean results and 3 threats store 43.
         totalScanned = cleanCount + threatCount;
        db.getCommonDataRepository(context).setScannedCount(totalScanned);
    }

    @Override
    public void onScanFinished(DeviceScanManager2.ScanTask2 task) {
        if (observer == null) {
            return;
        }
        McLog.INSTANCE.d("McsDevScanObsvr", "onFail:DeviceScan observer onCompleted(failed) is notified");

        // No infected list is passed here, unlike the report in onScanInit.
        observer.onCompleted(VSMAVScanManager.VSMAVScanObserver.COMPLETION_STATUS.FAILED, null);
    }

    @Override
    public void onThreatFound(DeviceScanManager2.ScanTask2 task, InfectedObj obj) {
        if (observer == null) {
            return;
        }
        InfectedObjectWrapper infectedObj = null; 
        if (obj != null) {
            infectedObj = new InfectedObjectWrapper(obj);
        }
        try {
            // The count rises before the callback, so a threat still counts if the observer
            // throws; the exception is only logged and is not rethrown.
            threatCount++;
            observer.onThreatDetected(infectedObj);

        } catch (Exception e) {
            McLog.INSTANCE.e("McsDevScanObsvr", "Exception: odc observer:" + observer + ":" + e.getMessage());
        }
    }

}
