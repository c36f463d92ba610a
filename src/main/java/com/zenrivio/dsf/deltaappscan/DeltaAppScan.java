/*
 * Caches per-app scan results so an unchanged app can be recognised as already scanned. A lazily
 * created singleton reads the enable_deltascan attribute once. When it is true, getScannedAppInfo
 * looks an app up by package, size, last-modified time and engine version, then fills the caller's
 * ScannedAppInfo with the stored hash, sub-item count and detections. New results are queued with
 * queueScannedApp and written to the VSMRepository only when saveScannedApp drains the queue, with
 * detections serialized to bytes along the way.
 */
package com.zenrivio.dsf.deltaappscan;

import android.content.Context;

import com.zenrivio.android.attributes.AttributesManagerDelegate;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;
import com.zenrivio.android.sdk.commondb.model.ScannedApp;
import com.zenrivio.android.utils.SerializationHelper;
import com.zenrivio.mcs.McsScanBase;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DeltaAppScan {
    public final static String SCAN_TOKEN_IsDeltaScan = "DeltaAppScan.IsDeltaScan";
    private static DeltaAppScan instance;

    /**
     * A concurrent queue lets scanning threads add results while another thread drains it; entries
     * live only in memory until saveScannedApp runs.
     */
    private final ConcurrentLinkedQueue<ScannedAppInfo> pendingApps = new ConcurrentLinkedQueue<>();

    private final VSMRepository repository;
    private final Context context;

    private final boolean deltaScanEnabled;

    private DeltaAppScan(Context cxt) {
        context=cxt.getApplicationContext();
        repository=DBSdkManager.getVSMRepository(context);

        boolean enableDelta;
        // The attribute is read only at construction and defaults to true; because the singleton
        // keeps this value, later attribute changes are not seen by this instance.
        enableDelta=new AttributesManagerDelegate(context).getAttributes("com.zenrivio.vsm")
                .getBoolean("enable_deltascan",true);

        deltaScanEnabled=enableDelta;
    }

    /**
     * Converts internal data object (ScannedAppDB) to SDK's public data object.
     */
    McsScanBase.Detection[] toMcsDetections(ScannedAppDB.DetectionInfo[] detectionInfos){
        McsScanBase.Detection[] detections;
        // Null or empty input yields null rather than an empty array, and null elements stay null
        // at the same index.
        if(detectionInfos==null || detectionInfos.length<=0){
            detections=null;
        }else{
            detections=new McsScanBase.Detection[detectionInfos.length];
            for (int i=detectionInfos.length-1;i>=0;--i){
                ScannedAppDB.DetectionInfo detectionInfo=detectionInfos[i];
                if(detectionInfo!=null){
                    detections[i]=detectionInfo.toDetection();
                }
            }
        }
        return detections;
    }

    /**
     * Converts SDK's public data object to internal data object (ScannedAppDB)
     */
    ScannedAppDB.DetectionInfo[] toDbDetections(McsScanBase.Detection[] detections){
        // Unlike toMcsDetections, this dereferences the array length directly; toCommonDbApp calls
        // it only for a non-null, non-empty array.
        ScannedAppDB.DetectionInfo[] detectionInfos=new ScannedAppDB.DetectionInfo[detections.length];
        for (int i=detections.length-1;i>=0;--i){
            McsScanBase.Detection detection=detections[i];
            if(detection!=null){
                detectionInfos[i]=new ScannedAppDB.DetectionInfo(detection);
            }
        }
        return detectionInfos;
    }

    public void clearAppRecords() {
        // Pending entries are discarded too, so a later saveScannedApp does not write them back.
        pendingApps.clear();
        repository.deleteAllScannedApp();
    }

    private ScannedApp toCommonDbApp(ScannedAppInfo scannedAppInfo){
        String pkg=scannedAppInfo.pkg;
        String engineVersion=scannedAppInfo.engineVersion;
        String hash=scannedAppInfo.appHash;
        long size=scannedAppInfo.fileSize;
        long lastModified=scannedAppInfo.lastModified;
        long subitems=scannedAppInfo.subItems;
        McsScanBase.Detection[] detections=scannedAppInfo.detection;
        // Apps with no detections are stored with null detection bytes; a conversion or
        // serialization failure returns null, and saveScannedApp then skips that entry.
        if(detections!=null && detections.length>0){
            try {
                ScannedAppDB.DetectionInfo[] detectionInfos = toDbDetections(detections);
                byte[] serDetections = SerializationHelper.serialize(detectionInfos);

                return new ScannedApp(
                        pkg,hash, size,
                        lastModified, engineVersion, subitems, serDetections);
            }catch (Exception e){
                McLog.INSTANCE.d("DeltaAppScan",e,"convertToCommonDB failed");
                return null;
            }
        }
        return new ScannedApp(pkg,hash, size,
                lastModified, engineVersion, subitems, null);
    }

    public static synchronized DeltaAppScan getInstance(Context cxt){
        // The first call with a non-null context creates the instance; earlier calls with null
        // return null, and contexts passed later are ignored.
        if(instance==null ){
            if(cxt!=null) {
                instance = new DeltaAppScan(cxt);
            }
        }
        return instance;
    }

    public boolean getScannedAppInfo(ScannedAppInfo appInfo) {
        // Returns false without touching appInfo when delta scanning is off or the argument is
        // null.
        if(deltaScanEnabled==false || appInfo==null){
            return false;
        }
        boolean isScanned=false;
        try {
            String pkg=appInfo.pkg;
            long size=appInfo.fileSize;
            long lastModified=appInfo.lastModified;
            String engineVersion=appInfo.engineVersion;

            // The lookup matches all four values, so changing any of them misses the cache; for
            // example, the same package and size under a new engine version returns null and the
            // method reports false.
            ScannedApp thisApp = repository.getScannedApp(pkg, size, lastModified, engineVersion);
            if(thisApp!=null){
                isScanned=true;
                appInfo.subItems=thisApp.getSubItem();
                appInfo.appHash=thisApp.getHash();
                // The stored bytes are the serialized DetectionInfo array written by
                // toCommonDbApp; null or empty content converts to null detections.
                Object obj=SerializationHelper.deserialize(thisApp.getDetection());
                appInfo.detection=toMcsDetections((ScannedAppDB.DetectionInfo[])obj);
            }
        }catch (Exception e){
            McLog.INSTANCE.d("DeltaAppScan",e,"getScannedAppInfo failed");
        }
        return isScanned;
    }

    public boolean isQueueEmpty(){
        return pendingApps.isEmpty();
    }

    /**
     * Add into queue so that later these entries can be saved into database.
     */
    public void queueScannedApp(ScannedAppInfo appInfo) {
        // When delta scanning is off or appInfo is null, nothing is queued, so nothing is
        // persisted later either.
        if(deltaScanEnabled && appInfo!=null) {
            pendingApps.add(appInfo);
        }
    }

    public void removeScannedApp(String pkg) {
        // Deletes only stored records; a queued entry for the same package is still written by the
        // next saveScannedApp.
        repository.deleteScannedApp(pkg);
    }

    public void saveScannedApp(){
        // Polls until the queue is empty, so entries added by other threads during the loop are
        // also saved in this call.
        while (true){
            //ConcurrentLinkedQueue.poll() returns null when list is empty
            ScannedAppInfo appInfo=pendingApps.poll();
            if(appInfo==null) break;

            ScannedApp scannedApp = toCommonDbApp(appInfo);
            //add into database
            if(scannedApp!=null) {
                repository.addScannedApp(scannedApp);
            }
        }
    }
}
