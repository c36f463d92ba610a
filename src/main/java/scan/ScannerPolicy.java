package scan;

import android.content.Context;

import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ScanPolicy;
import com.zenrivio.sdk.vsm.ScanStrategy;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMScanPolicy;

import wrapper.InfectedObjectWrapper;

/**
 * Engine policy for one content type that hands the resolution to the caller's VSM policy, if
 * any. It also carries which scanners the request enabled for that content.
 */
public abstract class ScannerPolicy implements ScanPolicy {
    protected final Context context;
    protected final ScanStrategy strategy;
    private final VSMScanPolicy vsmPolicy;
    private boolean localScannerEnabled = true;
    private boolean cloudScannerEnabled;
    private boolean caveScannerEnabled;

    protected ScannerPolicy(Context context, ScanStrategy strategy, VSMScanPolicy vsmPolicy) {
        this.context = context;
        this.strategy = strategy;
        this.vsmPolicy = vsmPolicy;
    }

    public void setLocalScannerEnabled(boolean enabled) {
        localScannerEnabled = enabled;
    }

    public void setCloudScannerEnabled(boolean enabled) {
        cloudScannerEnabled = enabled;
    }

    public void setCaveScannerEnabled(boolean enabled) {
        caveScannerEnabled = enabled;
    }

    /** Without a VSM policy the merged infection stands. */
    @Override
    public InfectedObj resolveInfection(InfectedObj merged, InfectedObj previous, InfectedObj current) {
        if (vsmPolicy == null) {
            return merged;
        }
        final VSMInfectedObj resolved = vsmPolicy.resolveInfection(wrap(merged), wrap(previous), wrap(current));
        if (resolved == null) {
            return null;
        }
        if (resolved instanceof InfectedObjectWrapper) {
            return ((InfectedObjectWrapper) resolved).getInfectedObj();
        }
        return merged;
    }

    private static VSMInfectedObj wrap(InfectedObj obj) {
        return obj == null ? null : new InfectedObjectWrapper(obj);
    }
}
