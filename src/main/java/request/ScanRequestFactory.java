package request;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.manager.VSMAVScanManager.VSMAVScanRequest;
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy;

import app.devicescan.ScanUtils;
import app.manager.api.DeviceScanManager2;
import config.ScanConfigBuilder;

/** Turns a built VSM scan request into the engine's device scan request. */
public final class ScanRequestFactory {
    private ScanRequestFactory() {
    }

    /**
     * scanFromTime: when above 0, only files changed since then are scanned; policy: an extra VSM
     * policy, or null.
     */
    public static DeviceScanManager2.ScanRequest create(Context context, String name, ScanConfigBuilder builder,
                                                        VSMAVScanRequest request, ScanStrategy strategy,
                                                        long scanFromTime, VSMScanPolicy policy) {
        McLog.INSTANCE.d("ScanRequestFactory", name + ": " + builder);
        request.setScanStrategy(strategy);
        if (scanFromTime > 0 && request.getScanFileRequest() != null) {
            request.getScanFileRequest().setScanFromTime(scanFromTime);
        }
        if (policy != null) request.addScanPolicy(policy);
        return ScanUtils.buildScanTask(context, request);
    }
}
