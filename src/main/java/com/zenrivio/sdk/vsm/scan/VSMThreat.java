package com.zenrivio.sdk.vsm.scan;

/** A threat as VSM callers see it. */
public interface VSMThreat {
    enum TYPE { MALWARE, EXPLOIT, RANSOMWARE, VIRUS, TROJAN, SPAM, PUP, PUP_SPYWARE, PUP_ADWARE, PHISHING, SUSPICIOUS, UNKNOWN }

    enum RISK { LOW, MEDIUM, HIGH }

    String getInfectedObjID();

    String getInfectedObjType();

    String getName();

    String getVariant();

    TYPE getType();

    RISK getRiskLevel();
}
