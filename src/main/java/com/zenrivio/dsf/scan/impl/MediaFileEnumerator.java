/*
 * Enumerates the file paths that MediaStore records for audio, video and images, on external and
 * then internal storage, and wraps each non-empty DATA path in a FileScanObj. The position lives
 * in uriIndex and rowIndex, so each lookup queries the current source again and moves straight to
 * the next row. hasNext caches one object, which next hands out with a progress token. close and
 * reset rewind to the first source.
 */
package com.zenrivio.dsf.scan.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenrivio.android.debug.LeakTracer;
import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.ContentEnumerator;
import com.zenrivio.dsf.scan.core.ScanObj;

public class MediaFileEnumerator implements ContentEnumerator {
    private Context context = null;
    private ScanObj nextObj = null;
    private float weight = 1.0f;
    private float progress = 0.0f;
    private final Uri[] mediaUris = {
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Video.Media.INTERNAL_CONTENT_URI,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Images.Media.INTERNAL_CONTENT_URI
    };
    private int uriIndex = 0;
    private int rowIndex = 0;

    public MediaFileEnumerator(final Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        LeakTracer.m(this, MediaFileEnumerator.class.getSimpleName());
    }

    @Override
    public void close() {
        progress = 0.0f;
        uriIndex = 0;
        rowIndex = 0;
    }

    @Override
    public String getEnumeratorName() {
        return this.getClass().getName();
    }

    @Override
    public String getSupportedContentType() {
        return ContentType.FILE.getTypeString();
    }

    @Override
    public float getWeight() {
        return weight;
    }

    @Override
    public boolean hasNext() {
        // The looked-up object is cached so that repeated hasNext calls don't skip rows.
        if (nextObj == null) {
            nextObj = queryNextFile();
        }
        return (nextObj != null);
    }

    private ScanObj queryNextFile() {
        Cursor cursor = null;
        final ContentResolver resolver = context.getContentResolver();
        try {
            int rowCount = 0;
            // Skips sources that are empty or whose rows were already used, closing each discarded
            // cursor. Once all six sources are used up, the cursor stays null and the call returns
            // null.
            while (uriIndex < mediaUris.length) {
                cursor = resolver.query(mediaUris[uriIndex], new String[] {
                        MediaStore.MediaColumns.DATA
                }, null, null, null);

                rowCount = cursor.getCount();
                if (rowCount == 0 || rowCount <= rowIndex) {
                    cursor.close();
                    cursor = null;
                    uriIndex++;
                    rowIndex = 0;
                    continue;
                }
                break;
            }
            // rowIndex is advanced even when moveToPosition fails, so it ends up past rowCount
            // once a source runs out.
            while (cursor != null && cursor.moveToPosition(rowIndex++)) {
                final String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (!TextUtils.isEmpty(path)) {
                    // Each source takes a sixth of the range from 0 to 1. For example, the fifth
                    // of ten rows in the third source gives 5/10/6 + 2/6 ≈ 0.42.
                    progress = (float) rowIndex / rowCount / mediaUris.length
                            + (float) uriIndex / mediaUris.length;
                    // Move on to the next media source once this cursor is exhausted
                    if (rowCount <= rowIndex) {
                        uriIndex++;
                        rowIndex = 0;
                    }
                    return new FileScanObj(path);
                }
            }
            if (cursor != null) {
                // The remaining rows of this source had no data path; carry on with the next source.
                cursor.close();
                cursor = null;
                // rowIndex now exceeds rowCount, so the recursive query moves on to the next
                // source.
                return queryNextFile();
            }
        } catch (Exception e) {
            // Any query or cursor error is logged and the call returns null, which hasNext then
            // reports as the end.
            McLog.INSTANCE.d("MediaFileEnumerator", e, "getMediaDirectories");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public ScanObj next() {
        ScanObj obj = nextObj;
        if (obj == null) {
            obj = queryNextFile();
        }
        if (obj != null) {
            // The token carries the progress set by the lookup that produced this object.
            obj.attachToken("DeviceContentEnumerator.Progress", progress);
        }
        nextObj = null;
        return obj;
    }

    @Override
    public void open() {
    }

    @Override
    public void reset() {
        close();
        open();
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
