package com.zenrivio.sdk.vsm.content;

/** Messages; a plain instance means every message. */
public class ScanMessageBase extends ScanSource {
}
