/*
 * Relays real-time scan events from the trusted-threat listener to a VSM real-time scan observer.
 * It wraps engine objects and maps scanner type strings to RTS_TYPE values through
 * RealTimeScanTypes. Every callback is skipped when the observer is null.
 */
package app.realtime;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.sdk.vsm.manager.VSMRealTimeScanManager;

import app.devicescan.ScanUtils;
import app.manager.api.TrustedThreatManager;
import wrapper.InfectedObjectWrapper;
import wrapper.ScanObjectWrapper;

import java.util.List;

public class RealTimeScanObserverAdapter implements TrustedThreatManager.TrustedThreatListener {
    private final VSMRealTimeScanManager.VSMRealTimeScanObserver observer;

    @Override
    public void onThreatChanged(String vendor, String source) {
        if (observer != null) {
            // The vendor string is the one mapped to the scan type, and source is not used; an
            // unrecognised string starts the observer with a null type.
            observer.onStart(RealTimeScanTypes.toRtsType(vendor));
        }
    }

    @Override
    public void onInfectedObject(InfectedObj obj) {
        if (observer != null) {
            // A wrapper is built even when obj is null.
            observer.onThreatDetected(new InfectedObjectWrapper(obj));
        }
    }

    @Override
    public void onObjectScanned(ScanObj obj, int result) {
        if (observer != null) {
            observer.onClean(ScanObjectWrapper.wrap(obj), result);
        }
    }

    @Override
    public void onThreatListChanged(String rtsType, String scanName, List infectedObjs) {
        if (observer != null) {
            // A null or empty list reaches onCompleted as null.
            final List objlist = ScanUtils.toInfectedObjects(infectedObjs);
            McLog.INSTANCE.d("McsRTSScanAdapter", "onScanFinish:RTS observer (" + rtsType + ") is notified, with infected count:" + (objlist != null ? objlist.size() : 0) + ", Enum name:" + scanName);
            observer.onCompleted(RealTimeScanTypes.toRtsType(rtsType), scanName, objlist);
        }
    }

    public RealTimeScanObserverAdapter(VSMRealTimeScanManager.VSMRealTimeScanObserver observer) {
        super();
        this.observer = observer;
    }

}
