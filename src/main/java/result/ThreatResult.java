package result;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

/** A threat found by a scan, in the VSM form. */
public class ThreatResult {
    private final VSMThreat threat;

    public ThreatResult(Threat threat) {
        this.threat = new VSMThreatImpl(threat);
    }

    public VSMThreat getThreat() {
        return threat;
    }
}
