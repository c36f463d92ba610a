package com.zenrivio.core.contextrules;

import android.content.Context;

/**
 * Passes the calls on to LocalService's static start and stop.
 */
public class LocalServiceWrapper implements ILocalServiceWrapper {

    @Override
    public boolean startService(Context context, LocalServiceStartServiceCallback callback) {
        return LocalService.startService(context, callback);
    }

    @Override
    public void stopService(Context context) {
        LocalService.stopService(context);
    }
}
