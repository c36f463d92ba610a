package com.zenrivio.core.context.item.deviceinformation;

/**
 * Class that represents information about the software of the device, such as OS type and
 * version.
 */
public class Software {
    /**
     * The type of the OS.
     */
    public String osType;
    /**
     * The version of the OS.
     */
    public String osVersion;

    /**
     * Constructor that receives all the parameters needed to represent the software information of
     * the device.
     * 
     * @param osType The type of the OS
     * @param osVersion The version of the OS
     */
    public Software(String osType, String osVersion) {

        // Both values are required, so a constructed Software always has non-null osType and
        // osVersion.
        setOsType(osType);
        setOsVersion(osVersion);
    }

    /**
     * The type of the OS.
     * 
     * @return The type of the OS
     */
    public final String getOsType() {

        return osType;
    }

    /**
     * The version of the OS.
     * 
     * @return The version of the OS
     */
    public final String getOsVersion() {

        return osVersion;
    }

    /**
     * The type of the OS.
     * 
     * @param osType The type of the OS
     * @throws IllegalArgumentException Software 'osType' parameter can not be null
     */
    public final void setOsType(String osType) {

        if (osType == null) {
            throw new IllegalArgumentException(
                    "Software 'osType' parameter can not be null");
        }
        this.osType = osType;
    }

    /**
     * The version of the OS.
     * 
     * @param osVersion The version of the OS
     * @throws IllegalArgumentException Software 'osVersion' parameter can not be null
     */
    public final void setOsVersion(String osVersion) {

        if (osVersion == null) {
            throw new IllegalArgumentException(
                    "Software 'osVersion' parameter can not be null");
        }
        this.osVersion = osVersion;
    }
}
