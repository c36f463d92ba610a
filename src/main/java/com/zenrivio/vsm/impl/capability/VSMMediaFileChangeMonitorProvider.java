package com.zenrivio.vsm.impl.capability;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapability;

import java.util.concurrent.CopyOnWriteArrayList;

/** File change monitor on the media store: a new or changed media file is reported by its path. */
public class VSMMediaFileChangeMonitorProvider extends GenericDelegable implements FileChangeMonitorCapability {
    private static final Uri FILES = MediaStore.Files.getContentUri("external");
    private final CopyOnWriteArrayList<FileChangeObserver> observers = new CopyOnWriteArrayList<>();
    private final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            String path = uri == null ? null : pathOf(uri);
            if (path == null) {
                return;
            }
            for (FileChangeObserver observer : observers) {
                observer.onFileChanged(path);
            }
        }
    };

    public VSMMediaFileChangeMonitorProvider(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "vsm:MediaFileChangeMonitor";
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    private String pathOf(Uri uri) {
        try (Cursor c = getContext().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public synchronized void registerObserver(FileChangeObserver observer) {
        if (observers.addIfAbsent(observer) && observers.size() == 1) {
            getContext().getContentResolver().registerContentObserver(FILES, true, contentObserver);
        }
    }

    @Override
    public synchronized void unregisterObserver(FileChangeObserver observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }
}
