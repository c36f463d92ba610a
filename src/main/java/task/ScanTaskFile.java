package task;

import android.content.Context;

import com.zenrivio.sdk.vsm.ScanStrategy;

import scan.FileScanTask;

/** The policy of a realtime scan for files (no VSM policy of the caller's). */
public class ScanTaskFile extends FileScanTask {
    public ScanTaskFile(Context context, ScanStrategy strategy) {
        super(context, strategy, null);
    }
}
