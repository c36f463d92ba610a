package com.zenrivio.dsf.scan.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.ScanObj;

import java.util.ArrayList;
import java.util.List;

/** Lists text messages by id, limited to the given boxes and/or ids when those are given. */
public class SmsMessageEnumerator implements ContentEnumerator {
    private final Context context;
    private final Uri uri;
    private final String boxColumn;
    private final String contentType;
    private final List msgBoxes;
    private final List msgIds;
    private final List<String> ids = new ArrayList<>();
    private int index;

    public SmsMessageEnumerator(Context context, List msgBoxes, List msgIds) {
        this(context, Telephony.Sms.CONTENT_URI, Telephony.Sms.TYPE, ContentType.SMS.getTypeString(), msgBoxes, msgIds);
    }

    protected SmsMessageEnumerator(Context context, Uri uri, String boxColumn, String contentType, List msgBoxes, List msgIds) {
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.boxColumn = boxColumn;
        this.contentType = contentType;
        this.msgBoxes = msgBoxes;
        this.msgIds = msgIds;
    }

    private static void in(String column, List values, StringBuilder where, List<String> args) {
        if (values == null || values.isEmpty()) return;
        if (where.length() > 0) where.append(" AND ");
        where.append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(values.get(i)));
        }
        where.append(')');
    }

    @Override
    public void open() {
        ids.clear();
        index = 0;
        final StringBuilder where = new StringBuilder();
        final List<String> args = new ArrayList<>();
        in(boxColumn, msgBoxes, where, args);
        in("_id", msgIds, where, args);
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_id"},
                where.length() == 0 ? null : where.toString(), args.toArray(new String[0]), null)) {
            while (c != null && c.moveToNext()) ids.add(c.getString(0));
        } catch (RuntimeException e) {
            McLog.INSTANCE.d("MessageEnumerator", "cannot read messages: " + e);
        }
    }

    @Override
    public void close() {
        ids.clear();
        index = 0;
    }

    @Override
    public void reset() {
        close();
        open();
    }

    @Override
    public boolean hasNext() {
        return index < ids.size();
    }

    @Override
    public ScanObj next() {
        if (!hasNext()) return null;
        final String id = ids.get(index++);
        final ScanObj obj = new ScanObj() {
            public String getID() { return id; }
            public String getContentType() { return contentType; }
            public DataType getObjType() { return DataType.URI; }
            public String getFilePath() { return null; }
        };
        obj.attachToken("DeviceContentEnumerator.Progress", (float) index / ids.size());
        return obj;
    }

    @Override
    public String getEnumeratorName() {
        return getClass().getName();
    }

    @Override
    public String getSupportedContentType() {
        return contentType;
    }

    @Override
    public float getWeight() {
        return 1.0f;
    }
}
