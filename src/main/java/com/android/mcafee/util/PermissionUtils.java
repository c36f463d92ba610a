package com.android.mcafee.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import javax.inject.Inject;

/** Answers which of the app's permissions are granted and which to ask for. */
public class PermissionUtils {

    private final Context mContext;

    @Inject
    public PermissionUtils(Application application) {
        mContext = application;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isNotificationsEnabled() {
        return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
    }

    /** True when notifications are off, so the notification permission screen is to be shown. */
    public boolean checkForNotificationPermission(Context context) {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isLocationPermissionEnabled() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public String getLocationPermissionFOrRational() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    /** Whether location is switched on for the device. */
    public boolean isDeviceLocationEnabled() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** From Android 11 file scanning needs all-files access; before, read access to storage. */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public String[] getStoragePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public String getStoragePermissionFOrRational() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
