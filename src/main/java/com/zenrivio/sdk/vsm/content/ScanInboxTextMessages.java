package com.zenrivio.sdk.vsm.content;

/** The messages of this kind in the inbox. */
public class ScanInboxTextMessages extends ScanMessageBase {
}
