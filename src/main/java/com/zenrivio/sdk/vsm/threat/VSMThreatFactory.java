package com.zenrivio.sdk.vsm.threat;

import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.scan.VSMThreat;

import threatbuilder.DetectedUrl;

/**
 * Factory class to get an instance of VSMThreatBuilder
 */
public class VSMThreatFactory
{
    /**
     * Get detected threat builder based on VSM threat entity
     *
     * @param threat threat
     * @return builder object builder
     */
    public static VSMThreatBuilder getVSMThreatBuilder(VSMThreat threat)
    {
        return new DetectedUrl(threat);
    }

    /**
     * Get detected threat builder
     *
     * @param objectItem object item
     * @param threatType threat type
     * @return builder object builder
     */
    public static VSMThreatBuilder getVSMThreatBuilder(VSMContentType objectItem, VSMThreat.TYPE threatType)
    {
        return new DetectedUrl(objectItem, threatType);
    }
}
