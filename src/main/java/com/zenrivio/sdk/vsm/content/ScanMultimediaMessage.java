package com.zenrivio.sdk.vsm.content;

/** One message, by id. */
public class ScanMultimediaMessage extends ScanMessageBase {
    private final long msgId;

    public ScanMultimediaMessage(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }
}
