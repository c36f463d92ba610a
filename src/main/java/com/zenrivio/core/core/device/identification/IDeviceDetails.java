package com.zenrivio.core.core.device.identification;

/**
 * What is known of the device: maker, model, name, kind and OS.
 */
public interface IDeviceDetails {

    String getDeviceManufacturer();

    String getDeviceModel();

    String getDeviceName();

    DeviceType getDeviceType();

    String getOSName();
}
