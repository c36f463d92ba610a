/*
 * Declares the device-scan API: a manager that starts foreground or background scans from a
 * ScanRequest, reports their progress through ScanListener callbacks, and finds or cancels running
 * ScanTask2 objects through a ScanFilter. Callers build a request, pass it to startScan or
 * startBackgroundScan, and get back a task whose getRequest, getProgress and cancel calls refer to
 * that one scan. Listeners can be registered globally with addListener or given for a single scan.
 * onScanUpdated has an empty default, so implementers may skip it.
 */
package app.manager.api;

import android.content.Context;

import com.zenrivio.dsf.scan.core.InfectedObj;
import com.zenrivio.dsf.scan.core.ProgressReport;
import com.zenrivio.dsf.scan.core.ScanObj;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public interface DeviceScanManager2 {
    public abstract boolean isIdle();

    public abstract void cancelTasks(ScanFilter _filter, boolean _force);

    public abstract Collection findTasks(ScanFilter _filter);

    public abstract void addListener(ScanListener _listener);

    public abstract void removeListener(ScanListener _listener);

    public abstract ScanTask2 startScan(ScanRequest _request, ScanListener _listener);

    public abstract ScanTask2 startBackgroundScan(ScanRequest _request, ScanListener _listener);

    public static interface ScanListener {
        public void onScanStarted(ScanTask2 _task);

        public void onScanInit(Context _context, ScanTask2 _task, int _type, List _contents);

        public void onScanFinished(ScanTask2 _task);

        default void onScanUpdated(ScanTask2 _task) { }

        public void onThreatFound(ScanTask2 _task, InfectedObj _object);

        public void onObjectScanned(ScanTask2 _task, ScanObj _object);

        public void onObjectResult(ScanTask2 _task, ScanObj _object, int _result);
    }

    public static interface ScanFilter {
        /**
         * findTasks and cancelTasks call this for each task, and only tasks for which it returns
         * true are returned or cancelled.
         */
        public boolean accept(ScanTask2 _task, boolean _removingTest);
    }

    public static interface ScanTask2 {
        public ScanRequest getRequest();
        public void cancel();
        public ProgressReport getProgress();
    }

    public static abstract class ScanRequest {
        public final List types;
        public final List scanners;
        public final List contents;

        /**
         * scanners and contents must be non-null or construction throws, while a null types list
         * becomes an empty immutable list. All three lists are copied into new LinkedLists, so
         * later changes to the caller's lists do not affect the request.
         */
        public ScanRequest(List types, List scanners,
                List contents) {
            if (scanners == null || contents == null) {
                throw new IllegalArgumentException(
                        "type, scanners and contents can not be null.");
            }
            if (types != null) {
                this.types = new LinkedList(types);
            } else {
                this.types = Collections.emptyList();
            }
            this.scanners = new LinkedList(scanners);
            this.contents = new LinkedList(contents);
        }
    }
}
