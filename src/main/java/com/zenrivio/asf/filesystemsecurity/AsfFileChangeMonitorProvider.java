package com.zenrivio.asf.filesystemsecurity;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;

import com.zenrivio.android.framework.GenericDelegable;
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapability;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/** File change monitor on the shared Download folder: a file written or moved there is reported by its path. */
public class AsfFileChangeMonitorProvider extends GenericDelegable implements FileChangeMonitorCapability {
    private final CopyOnWriteArrayList<FileChangeObserver> observers = new CopyOnWriteArrayList<>();
    private FileObserver fileObserver;

    public AsfFileChangeMonitorProvider(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "asf:FileChangeMonitor";
    }

    private static File watched() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Override
    public boolean isSupported() {
        File dir = watched();
        return dir != null && dir.isDirectory() && dir.canRead();
    }

    @Override
    public synchronized void registerObserver(FileChangeObserver observer) {
        if (observers.addIfAbsent(observer) && fileObserver == null) {
            final File dir = watched();
            fileObserver = new FileObserver(dir, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String path) {
                    if (path == null) {
                        return;
                    }
                    String full = new File(dir, path).getAbsolutePath();
                    for (FileChangeObserver o : observers) {
                        o.onFileChanged(full);
                    }
                }
            };
            fileObserver.startWatching();
        }
    }

    @Override
    public synchronized void unregisterObserver(FileChangeObserver observer) {
        if (observers.remove(observer) && observers.isEmpty() && fileObserver != null) {
            fileObserver.stopWatching();
            fileObserver = null;
        }
    }
}
