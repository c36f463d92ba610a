package com.zenrivio.dsf.scan.core;

/**
 * Decides the infection reported for an object of its content type. The engine calls it once per
 * scanner verdict with the merged infection so far plus this verdict, the previous resolution and
 * this verdict; a null return reports the object clean.
 */
public interface ScanPolicy {
    String getSupportedContentType();

    InfectedObj resolveInfection(InfectedObj merged, InfectedObj previous, InfectedObj current);
}
