package com.zenrivio.sdk.vsm.content;

/** The messages of this kind in the inbox. */
public class ScanInboxMultimediaMessages extends ScanMessageBase {
}
