package com.zenrivio.core.core.device.identification.information;

import android.os.Build;

/**
 * Reads the build facts from {@link Build}.
 */
public class DeviceBuild implements IBuild {

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public int getHoneyCombMr2() {
        return Build.VERSION_CODES.HONEYCOMB_MR2;
    }
}
