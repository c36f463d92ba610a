package wrapper;

import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMScanObj;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

/** Shows an engine infection to VSM callers. */
public class InfectedObjectWrapper implements VSMInfectedObj {
    private final InfectedObj infectedObj;

    public InfectedObjectWrapper(InfectedObj infectedObj) {
        this.infectedObj = infectedObj;
    }

    public InfectedObj getInfectedObj() {
        return infectedObj;
    }

    @Override
    public VSMScanObj getScanObj() {
        return ScanObjectWrapper.wrap(infectedObj.getScanObj());
    }

    @Override
    public VSMThreat[] getThreats() {
        final Threat[] threats = infectedObj.getThreats();
        if (threats == null) return null;
        final VSMThreat[] out = new VSMThreat[threats.length];
        for (int i = 0; i < threats.length; i++) out[i] = new VSMThreatImpl(threats[i]);
        return out;
    }
}
