package com.zenrivio.core.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app rules document the enforcer reads: one policy per device.
 */
public class AppRules {

    @SerializedName("devices")
    @Expose
    public List<Device> devices = null;

    public List<Device> getDevices() {
        return devices;
    }
}
