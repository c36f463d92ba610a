/*
 * Adapts the VSMAVScanManager interface onto the device scan manager that VirusScanManager returns
 * for the key "sdk:DeviceScanMgr". Every method except the two repository reads looks that manager
 * up again on each call. When the lookup gives null, the method logs and returns null or false, or
 * does nothing. Scan requests are converted by ScanUtils into a DeviceScanRequest, client
 * observers are wrapped in DeviceScanObserverAdapter, and returned tasks are wrapped in
 * ScanStateAdapter. The observer map keeps the adapter made at registration, so unregistering
 * removes that same adapter instance from the manager.
 */
package app.vsm;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.devicescan.DeviceScanObserverAdapter;
import app.devicescan.DeviceScanRequest;
import app.devicescan.ScanStateAdapter;
import app.devicescan.ScanTaskFilterAdapter;
import app.devicescan.ScanUtils;
import app.manager.api.DeviceScanManager2;
import app.manager.api.VirusScanManager;

public class DeviceScanManagerImpl implements VSMAVScanManager {
    /**
     * Holds the application context, so an Activity passed to the constructor is not kept beyond
     * the call.
     */
    private Context appContext;
    /**
     * Maps each client observer to the adapter registered for it with the scan manager. Lookups go
     * through the observer's equals and hashCode.
     */
    private Map observerMap;

    public DeviceScanManagerImpl(Context app){
        appContext = app.getApplicationContext();
        observerMap = new HashMap();
    }

    /**
     * Shared body of startScan and queueScan: true calls the manager's startScan, false calls
     * startBackgroundScan. The adapter made here for a per-scan observer is not put into the
     * observer map, so unregisterScanMgrObserver cannot remove it.
     */
    private VSMAVScanManager.VSMAVScanState startOrQueueScan(boolean startNow, VSMAVScanManager.VSMAVScanRequest scanRequest, VSMAVScanManager.VSMAVScanObserver observer) {
        String scanName = null;
        DeviceScanManager2 manager = this.getScanManager();
        // The manager is fetched again even though the public callers have already checked it, and
        // this path returns null without logging.
        if(manager == null) {
            return null;
        } else {
            if(startNow) {
                scanName = "startScan ";
            } else {
                scanName = "queueScan ";
            }

            DeviceScanRequest request = ScanUtils.buildScanTask(this.appContext, scanRequest);
            DeviceScanObserverAdapter oVclient = null;
            // A null observer stays a null adapter and is passed to the manager as null.
            if(observer != null) {
                oVclient = new DeviceScanObserverAdapter(observer);
            }

            McLog.INSTANCE.d("VSMDeviceScanMgrImpl", scanName + " is called");
            DeviceScanManager2.ScanTask2 task;
            if(startNow) {
                task = manager.startScan(request, oVclient);
            } else {
                task = manager.startBackgroundScan(request, oVclient);
            }

            ScanStateAdapter result = null;
            // A null task from the manager gives a null state to the caller instead of an empty
            // adapter.
            if(task != null) {
                result = new ScanStateAdapter(task);
            }

            McLog.INSTANCE.d("VSMDeviceScanMgrImpl", scanName + " return:" + result);
            return result;
        }
    }

    /**
     * The result is cast to DeviceScanManager2, so a manager of another type under that key throws
     * ClassCastException here.
     */
    private DeviceScanManager2 getScanManager(){
        VirusScanManager Vscanmanager = VirusScanManager.getInstance(appContext);
        if(Vscanmanager != null){
            return (DeviceScanManager2) Vscanmanager.getManager("sdk:DeviceScanMgr");
        } else {
            return null;
        }
    }

    @Override
    public void cancelScan(VSMAVScanManager.VSMAVScanTaskFilter filter, boolean bForce) {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
        } else {
            McLog.INSTANCE.d("VSMDeviceScanMgrImpl", "DeviceScan Mgr cancelling the device scan");
            // The filter is wrapped as given, and bForce is passed through unchanged.
            manager.cancelTasks(new ScanTaskFilterAdapter(filter), bForce);
        }
    }

    @Override
    public Long getLastTimeScan() {
        // Reads from the common data repository, so it does not depend on whether the scan manager
        // is available.
        return DBSdkManager.INSTANCE.getCommonDataRepository(this.appContext).getLastScanTime();
    }

    @Override
    public Collection getRunningScan(VSMAVScanManager.VSMAVScanTaskFilter filter) {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
            return null;
        } else {
            Collection runningTask;
            // A null filter is passed to findTasks as null instead of being wrapped.
            if(filter != null){
                runningTask = manager.findTasks(new ScanTaskFilterAdapter(filter));
            }
            else
                runningTask = manager.findTasks(null);
            // Converts the manager's tasks into the client scan-state type.
            return ScanUtils.wrapScanStates(runningTask);
        }
    }

    @Override
    public Integer getScannedCount() {
        return DBSdkManager.INSTANCE.getCommonDataRepository(this.appContext).getScannedCount();
    }

    @Override
    public boolean isIdle() {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
            // A missing manager is reported as not idle.
            return false;
        } else {
            return manager.isIdle();
        }
    }

    @Override
    public VSMAVScanManager.VSMAVScanState queueScan(VSMAVScanManager.VSMAVScanRequest request, VSMAVScanManager.VSMAVScanObserver observer) {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
            return null;
        } else {
            return this.startOrQueueScan(false, request, observer);
        }
    }

    @Override
    public void registerScanMgrObserver(VSMAVScanManager.VSMAVScanObserver observer) {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
        } else {
            // A repeated registration is ignored, so each observer has at most one adapter
            // attached to the manager.
            if(this.observerMap.containsKey(observer)) {
                McLog.INSTANCE.d("VSMDeviceScanMgrImpl", "DeviceScan Mgr observer already registered");
            } else {
                McLog.INSTANCE.d("VSMDeviceScanMgrImpl", "DeviceScan Mgr regsitering the observer");
                DeviceScanObserverAdapter adapter = new DeviceScanObserverAdapter(observer);
                // The adapter is attached before it is stored, and the stored adapter is the one
                // that unregister later removes.
                manager.addListener(adapter);
                this.observerMap.put(observer, adapter);
            }
        }
    }

    @Override
    public VSMAVScanManager.VSMAVScanState startScan(VSMAVScanManager.VSMAVScanRequest request, VSMAVScanManager.VSMAVScanObserver observer) {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
            return null;
        } else {
            return this.startOrQueueScan(true, request, observer);
        }
    }

    @Override
    public void unregisterScanMgrObserver(VSMAVScanManager.VSMAVScanObserver observer) {
        DeviceScanManager2 manager = this.getScanManager();
        if(manager == null) {
            McLog.INSTANCE.e("VSMDeviceScanMgrImpl", "DeviceScan Mgr is null");
        } else {
            if(!this.observerMap.containsKey(observer)) {
                McLog.INSTANCE.d("VSMDeviceScanMgrImpl", "DeviceScan Mgr observer not available");
            } else {
                // The adapter is detached only if one is stored, and the map entry is removed
                // either way.
                DeviceScanObserverAdapter adapter = (DeviceScanObserverAdapter)this.observerMap.get(observer);
                if(adapter != null) {
                    manager.removeListener(adapter);
                }

                this.observerMap.remove(observer);
            }
        }
    }



}
