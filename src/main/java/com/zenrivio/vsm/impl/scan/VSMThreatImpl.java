package com.zenrivio.vsm.impl.scan;

import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.scan.VSMThreat;

/** Shows an engine threat to VSM callers. */
public class VSMThreatImpl implements VSMThreat {
    private final Threat threat;

    public VSMThreatImpl(Threat threat) {
        this.threat = threat;
    }

    public Threat getDsfThreat() {
        return threat;
    }

    @Override
    public String getInfectedObjID() {
        return threat.getInfectedObjID();
    }

    @Override
    public String getInfectedObjType() {
        return threat.getInfectedObjType();
    }

    @Override
    public String getName() {
        return threat.getName();
    }

    @Override
    public String getVariant() {
        return threat.getVariant();
    }

    @Override
    public TYPE getType() {
        switch (threat.getType()) {
            case Malware: return TYPE.MALWARE;
            case Exploit: return TYPE.EXPLOIT;
            case Ransomware: return TYPE.RANSOMWARE;
            case Virus: return TYPE.VIRUS;
            case Trojan: return TYPE.TROJAN;
            case Spam: return TYPE.SPAM;
            case PUP: return TYPE.PUP;
            case PUP_SPYWARE: return TYPE.PUP_SPYWARE;
            case PUP_ADWARE: return TYPE.PUP_ADWARE;
            case Phishing: return TYPE.PHISHING;
            case Suspicious: return TYPE.SUSPICIOUS;
            default: return TYPE.UNKNOWN;
        }
    }

    /** A rated threat: above 3 high, 3 medium, below low. Unrated (0): potentially unwanted or suspicious medium, others high. */
    @Override
    public RISK getRiskLevel() {
        final int r = threat.getRiskLevel();
        if (r > 3) return RISK.HIGH;
        if (r == 3) return RISK.MEDIUM;
        if (r > 0) return RISK.LOW;
        switch (threat.getType()) {
            case PUP: case PUP_ADWARE: case PUP_SPYWARE: case Suspicious: case Spam: case Other:
                return RISK.MEDIUM;
            default:
                return RISK.HIGH;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VSMThreatImpl && ((VSMThreatImpl) o).threat.equals(threat);
    }

    @Override
    public int hashCode() {
        return threat.hashCode();
    }
}
