package com.zenrivio.dsf.scan.impl;

import android.content.Context;
import android.provider.Telephony;

import com.zenrivio.dsf.common.ContentType;

import java.util.List;

/** Lists multimedia messages by id, limited to the given boxes and/or ids when those are given. */
public class MmsMessageEnumerator extends SmsMessageEnumerator {
    public MmsMessageEnumerator(Context context, List msgBoxes, List msgIds) {
        super(context, Telephony.Mms.CONTENT_URI, Telephony.Mms.MESSAGE_BOX, ContentType.MMS.getTypeString(), msgBoxes, msgIds);
    }
}
