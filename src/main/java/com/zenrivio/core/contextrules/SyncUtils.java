package com.zenrivio.core.contextrules;

import android.content.Context;
import android.os.Bundle;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.device.applications.stats.time.UsageStatClock;

/**
 * The Sync Utility class
 */
public class SyncUtils {
    public static final String TAG = SyncUtils.class.getSimpleName();
    /**
     * The constant MIN_TIME_REQUIRED_TO_SYNC.
     */
    public static final long MIN_TIME_REQUIRED_TO_SYNC = 30000; // milliseconds (i.e 30 seconds)
    /**
     * -1 marks "never synced". The value is not persisted, so the throttle resets when the process
     * restarts.
     */
    public static long sLastSyncTimeStamp = -1;

    /**
     * sync the data.
     *
     * @param context the context
     */
    public static void sync(final Context context) {
        sync(context, null);
    }

    /**
     * sync the data.
     *
     * @param context the context
     * @param extras  the extras
     */
    public static void sync(final Context context, final Bundle extras) {
        final long currentTime = UsageStatClock.getDate();
        boolean forceUpdateContextSDK = false;
        if (extras != null) {
            forceUpdateContextSDK = extras.getBoolean("force", false);
        }
        // Calls within 30000 ms of the last accepted sync are dropped unless extras carry
        // force=true. A forced call also restarts the 30-second window.
        if (currentTime - sLastSyncTimeStamp < MIN_TIME_REQUIRED_TO_SYNC && forceUpdateContextSDK == false) {
            LogWrapper.d(TAG, "Sync requested too often");
            return;
        }
        LogWrapper.d(TAG, "Beginning Sync ...");
        sLastSyncTimeStamp = currentTime;
    }
}
