package com.zenrivio.sdk.vsm.content;

/** Every message of this kind. */
public class ScanMultimediaMessages extends ScanMessageBase {
}
