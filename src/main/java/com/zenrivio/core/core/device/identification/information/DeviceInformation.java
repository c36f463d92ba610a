/*
 * Answers device identity questions. Manufacturer, model and OS name come from a DeviceBuild
 * created in the constructor. The phone-or-tablet choice reads the Context's telephony feature and
 * screen configuration. The device admin flag is read through a new
 * EnforcementSDkPreferenceManager on each call.
 */
package com.zenrivio.core.core.device.identification.information;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.zenrivio.core.core.device.identification.DeviceType;
import com.zenrivio.core.storage.EnforcementSDkPreferenceManager;

public class DeviceInformation {

    /**
     * Tablet threshold in dp: a smallest screen width of 600 or more counts as a tablet.
     */
    public static final int MIN_SCREEN_WIDTH_DP = 600;
    public final IBuild mBuild;
    public final Context mContext;

    public DeviceInformation(Context context) {
        mContext = context;
        mBuild = new DeviceBuild();
    }

    public final String getDeviceManufacturer() {
        return mBuild.getManufacturer();
    }

    public final String getDeviceModel() {
        return mBuild.getModel();
    }

    public final String getDeviceName() {
        return mBuild.getManufacturer() + "-" + mBuild.getModel();
    }

    public final DeviceType getDeviceType() {
        DeviceType deviceType;

        // Without the telephony feature, the device is a tablet at once, whatever its screen size.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return DeviceType.TABLET;
        }

        Configuration configuration = mContext.getResources().getConfiguration();
        // smallestScreenWidthDp is used only from the SDK level returned by getHoneyCombMr2
        // upward. Older levels fall back to the screenLayout size bucket.
        if (mBuild.getSdkInt() >= mBuild.getHoneyCombMr2()) {
            deviceType = configuration.smallestScreenWidthDp >= MIN_SCREEN_WIDTH_DP ? DeviceType.TABLET
                                                                                         : DeviceType.PHONE;
        } else {
            deviceType = (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                         >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceType.TABLET
                                                                      : DeviceType.PHONE;
        }
        return deviceType;
    }

    public final String getOSName() {
        return mBuild.getOS();
    }

    public boolean isDeviceAdminEnable() {
        return new EnforcementSDkPreferenceManager(mContext).getBoolean("is_device_admin_enable", false);
    }
}
