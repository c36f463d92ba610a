package com.zenrivio.core.core.device.identification.information;

/**
 * The build facts DeviceInformation reads.
 */
public interface IBuild {

    String getManufacturer();

    String getModel();

    String getOS();

    int getSdkInt();

    int getHoneyCombMr2();
}
