package com.zenrivio.sdk.vsm.scan;

/** Lets a VSM caller decide the infection reported for objects of one content type; null reports the object clean. */
public interface VSMScanPolicy {
    VSMContentType getSupportedContentType();

    VSMInfectedObj resolveInfection(VSMInfectedObj merged, VSMInfectedObj previous, VSMInfectedObj current);
}
