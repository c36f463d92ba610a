package com.zenrivio.core.contextrules;

import android.content.Context;

/**
 * Starts and stops the LocalService for Sensing.
 */
public interface ILocalServiceWrapper {

    boolean startService(Context context, LocalServiceStartServiceCallback callback);

    void stopService(Context context);
}
