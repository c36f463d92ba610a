/*
 * Carries device details for a request body. Gson serializes each property under its
 * @SerializedName key, so Kotlin names can change without changing the JSON.
 */
package com.zenrivio.oauth.cloudservice.devices

import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must pass all ten strings.
 */
data class DevicesV2RequestModel(
    @SerializedName("app_install_status") var appInstallStatus: String,
    @SerializedName("device_brand_name") var deviceBrandName: String,
    @SerializedName("device_hardware_id") var deviceHardwareId: String,
    @SerializedName("device_model") var deviceModel: String,
    @SerializedName("device_name") var deviceName: String,
    @SerializedName("device_number") var deviceNumber: String,
    @SerializedName("device_os") var deviceOs: String,
    @SerializedName("device_os_version") var deviceOsVersion: String,
    @SerializedName("device_type") var deviceType: String,
    @SerializedName("locale") var locale: String
)
