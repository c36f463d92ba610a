package com.zenrivio.sdk.vsm.content;

/** What a VSM scan is asked to look at. */
public abstract class ScanSource {
}
