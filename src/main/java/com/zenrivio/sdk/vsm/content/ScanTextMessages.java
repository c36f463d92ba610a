package com.zenrivio.sdk.vsm.content;

/** Every message of this kind. */
public class ScanTextMessages extends ScanMessageBase {
}
