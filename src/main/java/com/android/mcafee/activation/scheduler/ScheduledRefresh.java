package com.android.mcafee.activation.scheduler;

/** A manager whose server data is refreshed by a scheduled task named by its notification key. */
public interface ScheduledRefresh {
    void execute(OnSyncListener listener);

    String getNotificationKey();

    interface OnSyncListener {
        void onSyncProgress();

        void onSyncSuccess();

        void onSyncFailed(String code, String message);
    }
}
