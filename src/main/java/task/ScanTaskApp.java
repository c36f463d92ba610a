package task;

import android.content.Context;

import com.zenrivio.sdk.vsm.ScanStrategy;

import scan.AppScanTask;

/** The policy of a realtime scan for apps (no VSM policy of the caller's). */
public class ScanTaskApp extends AppScanTask {
    public ScanTaskApp(Context context, ScanStrategy strategy) {
        super(context, strategy, null);
    }
}
