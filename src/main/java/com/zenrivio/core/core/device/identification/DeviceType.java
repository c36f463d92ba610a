/*
 * The two categories DeviceInformation sorts a device into.
 */
package com.zenrivio.core.core.device.identification;

public enum  DeviceType {
    PHONE,TABLET;
}
