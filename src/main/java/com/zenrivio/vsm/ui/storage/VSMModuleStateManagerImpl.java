package com.zenrivio.vsm.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrivio.mcs.engine.McsScanEngine;

/** Keeps the VSM screens' state in the app's preferences; the DAT version is the engine's. */
public class VSMModuleStateManagerImpl implements VSMModuleStateManager {
    private final Context context;
    private final SharedPreferences prefs;

    public VSMModuleStateManagerImpl(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("vsm_module_state", Context.MODE_PRIVATE);
    }

    @Override
    public int getAppCount() {
        return prefs.getInt("app_count", 0);
    }

    @Override
    public void setAppCount(int count) {
        prefs.edit().putInt("app_count", count).apply();
    }

    @Override
    public int getFileCount() {
        return prefs.getInt("file_count", 0);
    }

    @Override
    public void setFileCount(int count) {
        prefs.edit().putInt("file_count", count).apply();
    }

    @Override
    public boolean isLastFileScanTimeEnabled() {
        return prefs.getBoolean("last_file_scan_time_enabled", false);
    }

    @Override
    public void setLastFileScanTimeEnabled(boolean enabled) {
        prefs.edit().putBoolean("last_file_scan_time_enabled", enabled).apply();
    }

    @Override
    public String getDatVersion() {
        McsScanEngine engine = McsScanEngine.getInstance();
        engine.attach(context);
        return engine.getDATVersion();
    }

    @Override
    public long getScheduleScanTime() {
        return prefs.getLong("schedule_scan_time", -1L);
    }

    @Override
    public void setScheduleScanTime(long time) {
        prefs.edit().putLong("schedule_scan_time", time).apply();
    }

    @Override
    public int getNoOfTimesStoragePermissionDeny() {
        return prefs.getInt("storage_permission_deny_count", 0);
    }

    @Override
    public void saveNoOfTimeStoragePermissionDeny(int count) {
        prefs.edit().putInt("storage_permission_deny_count", count).apply();
    }

    @Override
    public void setLastStoragePermissionDenyTime(long time) {
        prefs.edit().putLong("storage_permission_last_deny_time", time).apply();
    }
}
