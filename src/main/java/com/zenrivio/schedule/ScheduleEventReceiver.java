package com.zenrivio.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenrivio.android.framework.Framework;

/** The schedule alarm, boot and clock changes: each makes the schedule service check what is due. */
public class ScheduleEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object service = Framework.getInstance(context).getService("mfe.schedule");
        if (service instanceof ScheduleManagerImpl) {
            ((ScheduleManagerImpl) service).onEvent(intent);
        }
    }
}
