/*
 * Implements IDeviceDetails by delegating each of its five queries to one DeviceInformation built
 * from the given Android Context in the constructor, adding no logic of its own.
 */
package com.zenrivio.core.core.device.identification;

import android.content.Context;

import com.zenrivio.core.core.device.identification.information.DeviceInformation;

public class DeviceDetails implements IDeviceDetails{

    public final DeviceInformation mDeviceInformation;

    public DeviceDetails(Context context) {
        mDeviceInformation = new DeviceInformation(context);
    }

    @Override
    public String getDeviceManufacturer() {
        return mDeviceInformation.getDeviceManufacturer();
    }

    @Override
    public String getDeviceModel() {
        return mDeviceInformation.getDeviceModel();
    }

    @Override
    public String getDeviceName() {
        return mDeviceInformation.getDeviceName();
    }

    @Override
    public DeviceType getDeviceType() {
        // The phone-or-tablet choice is made inside DeviceInformation from telephony support and
        // the screen configuration.
        return mDeviceInformation.getDeviceType();
    }

    @Override
    public String getOSName() {
        return mDeviceInformation.getOSName();
    }
}
