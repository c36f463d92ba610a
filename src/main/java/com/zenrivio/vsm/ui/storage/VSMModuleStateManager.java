package com.zenrivio.vsm.ui.storage;

/** What the VSM screens keep: last scan counts, scan settings, storage permission prompts. */
public interface VSMModuleStateManager {
    int getAppCount();

    void setAppCount(int count);

    int getFileCount();

    void setFileCount(int count);

    /** Whether the file scan covers only files changed since the last scan. */
    boolean isLastFileScanTimeEnabled();

    void setLastFileScanTimeEnabled(boolean enabled);

    String getDatVersion();

    /** Time of day (ms) of the scheduled scan; -1 for the default schedule. */
    long getScheduleScanTime();

    void setScheduleScanTime(long time);

    int getNoOfTimesStoragePermissionDeny();

    void saveNoOfTimeStoragePermissionDeny(int count);

    void setLastStoragePermissionDenyTime(long time);
}
