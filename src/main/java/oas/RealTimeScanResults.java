/*
 * Turns engine scan outcomes into observer callbacks and result objects for the realtime scan API.
 * The three static helpers read tokens that scanners attach to a ScanObj: the cloud failure code,
 * two unknown flags and an app hash. They copy these onto result properties. reportInfected and
 * reportScanResult push results straight to a ScanObserver, while toScanResults builds the list
 * handed to an observer on completion.
 */
package oas;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanObj;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.RealTimeScan;
import com.zenrivio.sdk.vsm.ScanObserver;
import com.zenrivio.sdk.vsm.content.ScanSource;
import com.zenrivio.vsm.impl.ScanSourceMapper;

import app.manager.api.TrustedThreatManager;
import scanner.OasRealtimeScanner;
import result.ScanResultBuilder;
import result.ScanResultFound;
import result.ScanResultUnknown;
import result.ThreatResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The static helpers need no instance; the abstract declaration adds no behaviour to them.
 */
public abstract class RealTimeScanResults implements RealTimeScan,
        TrustedThreatManager.TrustedThreatListener, OasRealtimeScanner.OasEventListener {

    /**
     * Emits one onScanned per threat, all with the same ScanSource; a null observer skips
     * everything, including the token reads.
     */
    public static void reportInfected(final InfectedObj infectedObj, final ScanObserver observer) {
        // Send out an event
        if (observer != null) {
            final ScanSource targets;
            // Mapped once outside the loop, because every threat of the object shares the same
            // scanned target.
            targets = ScanSourceMapper.toScanSource(infectedObj.getScanObj());

            for (final Threat threat : infectedObj.getThreats()) {
                final ThreatResult threatResult;
                threatResult = new ThreatResult(threat);

                final ScanResultBuilder scanResult;
                scanResult = new ScanResultBuilder(threatResult);

                final Integer errorCode;
                // The token comes from the shared ScanObj, so every result for one object carries
                // the same code.
                errorCode = (Integer) infectedObj.getScanObj().getToken("CloudAppScanner.FailCode");

                if (errorCode != null) {
                    scanResult.setProperty(
                            "com.zenrivio.vsm.cloud.scan.error.code",
                            errorCode);

                    McLog.INSTANCE.d("RealTimeScanImpl", "cloud scan error code is "
                            + errorCode);
                }

                observer.onScanned(targets, scanResult);
            }
        }
    }

    /**
     * Emits exactly one onScanned for the object: an unknown result when either scanner flagged it
     * unknown, otherwise a found result.
     */
    public static void reportScanResult(final ScanObj scanObj, final ScanObserver observer) {
        // Send out an event
        if (observer != null) {
            final ScanSource targets;
            targets = ScanSourceMapper.toScanSource(scanObj);

            final ScanResultUnknown scanResult;

            final Integer errorCode;
            errorCode = (Integer) scanObj.getToken("CloudAppScanner.FailCode");

            final Boolean flagCloudUnknown;
            flagCloudUnknown = (Boolean) scanObj.getToken("CloudAppScanner.Unknown");

            final Boolean flagMcsUnknown;
            flagMcsUnknown = (Boolean) scanObj.getToken("McsObjectScanner.Unknown");

            final boolean isUnknown;

            // A missing token counts as false, so the object is unknown only when at least one
            // flag is present and true; for example, an absent cloud flag and a true Mcs flag give
            // unknown.
            if ((flagCloudUnknown != null && flagCloudUnknown.booleanValue()) ||
                    (flagMcsUnknown != null && flagMcsUnknown.booleanValue())) {
                isUnknown = true;
            } else {
                isUnknown = false;
            }

            final String appHash;
            appHash = (String) scanObj.getToken("McsObjectScanner.MCAppHash");

            final McLog logger;
            logger = McLog.INSTANCE;
            logger.d("RealTimeScanImpl", "cloud scan error code is "
                    + errorCode + ", ScanObj:" + scanObj + ", isUnknown:" + isUnknown);

            if (isUnknown) {
                final ScanResultUnknown scanResultUnknown;
                scanResultUnknown = new ScanResultUnknown(targets);

                // In the unknown branch, the error code property is added only when the token
                // exists.
                if (errorCode != null) {
                    scanResultUnknown.setProperty(
                            "com.zenrivio.vsm.cloud.scan.error.code",
                            errorCode);

                    logger.d("RealTimeScanImpl", "cloud scan error code for unknown result is "
                            + errorCode);
                }

                scanResult = scanResultUnknown;
            } else {
                final ScanResultFound scanResultFound;
                scanResultFound = new ScanResultFound(targets);

                // This branch sets the property even when errorCode is null, so the key is present
                // with a null value.
                scanResultFound.setProperty(
                        "com.zenrivio.vsm.cloud.scan.error.code",
                        errorCode);

                logger.d("RealTimeScanImpl", "cloud scan error code is "
                        + errorCode);

                // ScanResultFound is assignable to the ScanResultUnknown variable, so both
                // branches share the hash and onScanned steps that follow.
                scanResult = scanResultFound;
            }

            // The app hash is attached to either kind of result whenever its token is present.
            if (appHash != null) {
                logger.d("RealTimeScanImpl", "App Hash:" + appHash);
                scanResult.setProperty("com.security.mcafee.app.scan.hash",
                        appHash);
            }

            observer.onScanned(targets, scanResult);
        }
    }

    /**
     * Flattens infected objects into one ScanResultBuilder per threat, in iteration order; two
     * objects with one and three threats give four results. Null or empty input, or objects that
     * hold no threats, give null rather than an empty list.
     */
    public static List toScanResults(final List infectList) {
        List resultList = null;

        if (infectList != null && infectList.size() > 0) {
            final List scanResults;
            scanResults = new ArrayList();

            for (final Iterator itor = infectList.iterator(); itor.hasNext(); ) {
                final InfectedObj infectObj;
                infectObj = (InfectedObj) itor.next();

                for (final Threat threat : infectObj.getThreats()) {
                    final ThreatResult threatResult;
                    threatResult = new ThreatResult(threat);

                    final ScanResultBuilder scanResult;
                    scanResult = new ScanResultBuilder(threatResult);

                    final Integer errorCode;
                    errorCode = (Integer) infectObj.getScanObj().getToken("CloudAppScanner.FailCode");

                    if(errorCode != null){
                        scanResult.setProperty("com.zenrivio.vsm.cloud.scan.error.code",
                                errorCode);

                        McLog.INSTANCE.d("RealTimeScanImpl", "cloud scan error code is " + errorCode);
                    }

                    // Add results
                    scanResults.add(scanResult);
                }
            }

            // Return null when no threat was found
            if (scanResults.size() != 0) {
                resultList = scanResults;
            }
        }

        return resultList;
    }
}
