/*
 * Adapts the on-access scan engine to the public RealTimeScan interface as a lazily created
 * singleton. enable, disable and isEnabled translate a scan type string into an RTS_TYPE and
 * forward it to the VSMRealTimeScanManager, whose strategy is a StrategyHolder wrapping a built-in
 * TechnologyStrategy. Observers are kept per scan type, and the adapter subscribes to the realtime
 * TrustedThreatManager only while it holds at least one observer. Engine callbacks arrive as
 * scanner names or content types and are mapped back to a scan type to find the observer. Results
 * are then built through RealTimeScanResults.
 */
package oas;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.sdk.vsm.RealTimeScan;
import com.zenrivio.sdk.vsm.ScanObserver;
import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.content.ScanApplication;
import com.zenrivio.sdk.vsm.content.ScanMessageBase;
import com.zenrivio.sdk.vsm.content.ScanPath;
import com.zenrivio.sdk.vsm.content.ScanSource;
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;

import app.manager.api.TrustedThreatManager;
import app.manager.api.VirusScanManager;
import app.vsm.RealTimeScanManagerImpl;
import scanner.OasRealtimeScanner;
import strategy.StrategyHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealTimeScanAdapter implements RealTimeScan,
        TrustedThreatManager.TrustedThreatListener, OasRealtimeScanner.OasEventListener {

    private static RealTimeScanAdapter instance;
    /**
     * Default strategy; it is wrapped by the StrategyHolder built in the constructor and installed
     * again by init.
     */
    private final ScanStrategy strategy = new TechnologyStrategy();
    private final VSMRealTimeScanManager rtsScanManager;
    private final StrategyHolder strategyHolder;
    /**
     * Stays null when VirusScanManager is unavailable; setScanObserver then still stores observers
     * but never subscribes to threat events.
     */
    private TrustedThreatManager realtimeMgr;
    /**
     * Keyed by scan type strings such as "oas_file_scan"; a lookup with a null or unmapped type
     * returns null, so callbacks for unknown types find no observer.
     */
    private final Map observers;


    /**
     * The arguments matter only on the first call. init runs right after the constructor, so the
     * manager cast and the default restore happen once, before the instance is returned.
     */
    public static synchronized RealTimeScanAdapter getInstance(
            final Context context, final VSMRealTimeScanManager scanManager) {
        if(instance == null){
            instance = new RealTimeScanAdapter(context, scanManager);
            instance.init();
        }
        return instance;
    }

    @Override
    public void onInfectedApp(final String oasScannerType, final InfectedObj infectedObj,
                              final ApplicationInfo target) {
        if(infectedObj == null) {
            return;
        }
        final ScanObserver scanObserver;
        // The pre-install observer is always used here, whatever oasScannerType says; a null
        // infectedObj is dropped above.
        scanObserver = getObserver("oas_app_preinstall");
        RealTimeScanResults.reportInfected(infectedObj, scanObserver);
    }

    @Override
    public void onThreatChanged(final String oasScannerType, final String item) {
        // Null or empty names are ignored; an unrecognized name maps to a null type, finds no
        // observer, and onStarted is not called.
        if(TextUtils.isEmpty(oasScannerType)){
            return;
        }
        final String scanType;
        scanType = toOasScanType(oasScannerType);

        final ScanObserver scanObserver;
        scanObserver = getObserver(scanType);
        if (scanObserver != null) {
            scanObserver.onStarted();
        }
    }

    @Override
    public void onInfectedObject(final InfectedObj infectedObj) {
        final String scanType;
        // FILE goes to the file observer, SMS and MMS to the message observer, and APP to the
        // package observer; any other content type finds none, and reportInfected then does
        // nothing.
        scanType = contentTypeToScanType(infectedObj.getContentType());
        final ScanObserver scanObserver;
        scanObserver = getObserver(scanType);
        RealTimeScanResults.reportInfected(infectedObj, scanObserver);
    }

    @Override
    public void onObjectScanned(final ScanObj scanObj, final int total) {
        final String scanType;
        scanType = contentTypeToScanType(scanObj.getContentType());
        final ScanObserver scanObserver;
        scanObserver = getObserver(scanType);
        RealTimeScanResults.reportScanResult(scanObj, scanObserver);
    }

    @Override
    public void onThreatListChanged(final String oasScannerType, final String item,
                                    final List threats) {
        McLog.INSTANCE.d("RealTimeScanImplAdapter", "onScanFinish aOasScannerType:"+oasScannerType);
        if(TextUtils.isEmpty(oasScannerType)){
            return;
        }
        final String scanType;
        scanType = toOasScanType(oasScannerType);

        final ScanObserver scanObserver;
        scanObserver = getObserver(scanType);
        if (scanObserver != null) {
            // toScanResults returns null when threats is null, empty or holds no threat entries,
            // so observers receive a null list on such completions.
            scanObserver.onCompleted(RealTimeScanResults.toScanResults(threats));
        }
    }

    private VSMRealTimeScanManager.RTS_TYPE toRtsType(final String scanType) {
        VSMRealTimeScanManager.RTS_TYPE rtsType = null;

        // A null scanType throws NullPointerException from the string switch; other unknown values
        // give null, which the public methods treat as a no-op.
        switch (scanType) {
            case "oas_file_scan":
                rtsType = VSMRealTimeScanManager.RTS_TYPE.FILE;
                break;

            case "oas_message_scan":
                rtsType = VSMRealTimeScanManager.RTS_TYPE.MESSAGE;
                break;

            case "oas_app_preinstall":
                rtsType = VSMRealTimeScanManager.RTS_TYPE.APP_PRE_INSTALL;
                break;

            case "oas_package_scan":
                rtsType = VSMRealTimeScanManager.RTS_TYPE.PACKAGE;
                break;
        }

        return rtsType;
    }

    private RealTimeScanAdapter(final Context context, final VSMRealTimeScanManager scanManager) {
        final Context root;
        root = context.getApplicationContext();
        final VirusScanManager vsm;
        vsm = VirusScanManager.getInstance(root);

        if (vsm != null) {
            realtimeMgr = (TrustedThreatManager) vsm
                    .getManager("sdk:RealtimeScanMgr");
        }

        rtsScanManager = scanManager;

        // Synchronized because the engine callbacks read it without the adapter lock while the
        // synchronized setters write it; the capacity of 3 is only an initial size.
        observers = Collections.synchronizedMap(new HashMap(3));
        strategyHolder = new StrategyHolder(root, strategy);
        // Applied here and again by init after restoreDefaultValue, so the holder is in place once
        // the defaults are restored.
        applyStrategy();
    }

    private void applyStrategy() {
        rtsScanManager.setStrategy(strategyHolder);
    }

    private void registerObserver(final ScanObserver observer, final String type) {
        // A null observer unregisters the type instead of storing null.
        if (observer == null) {
            observers.remove(type);
        } else {
            observers.put(type, observer);
        }
    }

    private ScanObserver getObserver(final String type) {
        return (ScanObserver) observers.get(type);
    }

    private void init() {
        ((RealTimeScanManagerImpl) rtsScanManager).restoreDefaultValue();
        setScanStrategy(strategy);
    }

    private String toOasScanType(final String aOasScannerType){
        String scanType = null;
        switch(aOasScannerType){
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

    private String contentTypeToScanType(final String contentType){
        String scanType = null;
        // Matching ignores case, and a null contentType matches no branch and yields null.
        if(ContentType.FILE.getTypeString().equalsIgnoreCase(contentType)){
            scanType = "oas_file_scan";
        }else if(ContentType.MMS.getTypeString().equalsIgnoreCase(contentType) ||
                ContentType.SMS.getTypeString().equalsIgnoreCase(contentType)) {
            scanType = "oas_message_scan";
        }else if(ContentType.APP.getTypeString().equalsIgnoreCase(contentType)) {
            scanType = "oas_package_scan";
        }
        return scanType;
    }

    @Override
    public synchronized void disable(final String scanType) {
        final VSMRealTimeScanManager.RTS_TYPE type;
        type = toRtsType(scanType);
        if (type != null)
            rtsScanManager.disable(type);
    }

    @Override
    public synchronized void enable(final String scanType) {
        final VSMRealTimeScanManager.RTS_TYPE type;
        type = toRtsType(scanType);

        if (type != null)
            rtsScanManager.enable(type);
        // The strategy is reapplied on every enable, even when the type is unknown and nothing was
        // enabled.
        applyStrategy();
    }

    @Override
    public synchronized boolean isEnabled(final String scanType) {
        final VSMRealTimeScanManager.RTS_TYPE type;
        type = toRtsType(scanType);

        if (type != null)
            return rtsScanManager.isEnabled(type);

        return false;
    }

    @Override
    public synchronized void setScanObserver(final String scanType, final ScanObserver observer) {
        // Observers are stored or removed only for types that are currently enabled, so setting
        // one before enable has no effect, and passing null for a disabled type leaves the old
        // entry in place.
        if (isEnabled(scanType))
            registerObserver(observer, scanType);

        if (realtimeMgr == null) {
            return;
        }
        // Subscription follows the map size. For example, registering for "oas_file_scan" and
        // later passing null for it drops the size to 0, which calls removeListener.
        if (observers.size() > 0) {
            realtimeMgr.addListener(this);
        } else {
            realtimeMgr.removeListener(this);
        }
    }

    @Override
    public synchronized void setScanStrategy(final ScanStrategy strategy) {
        // The new strategy goes into the same holder, so the manager keeps one StrategyHolder
        // object throughout.
        strategyHolder.setStrategy(strategy);
        applyStrategy();
    }

    private static class TechnologyStrategy implements ScanStrategy {

        @Override
        public int getTechnology(ScanSource target) {
            // Returns 1 for paths and messages, -1 for applications, and 0 for null or any other
            // source.
            if (target != null)
                if (target instanceof ScanPath
                        || target instanceof ScanMessageBase) {
                    return 1;
                } else if (target instanceof ScanApplication) {
                    return -1;
                }

            return 0;
        }
    }

}
