package com.zenrivio.sdk.vsm.content;

/** One message, by id. */
public class ScanTextMessage extends ScanMessageBase {
    private final long msgId;

    public ScanTextMessage(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }
}
