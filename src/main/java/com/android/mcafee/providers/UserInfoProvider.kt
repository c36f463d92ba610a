/*
 * Declares the device, account, locale and URL values an implementation supplies. Software id,
 * hardware id, IP address and machine name may be null, and all the others are non-null.
 */
package com.android.mcafee.providers

interface UserInfoProvider {
    fun getPakageId(): String
    fun getFlexPakageId(): String
    fun getSoftwareId(): String?
    fun getHardwareId(): String?
    fun getDeviceOs(): String
    fun getAffId(): Int
    fun getDeviceType(): String
    fun getManagedAccountUrl(): String
    fun getWifiConnected(): Boolean
    fun getIpAddress(): String?
    fun getMachineName(): String?
    fun getDeviceCulture(): String
    fun getDeviceCultureUnderscored(): String
    fun getCulture(): String
    fun getCountryLocalCode(): String
    fun getCountryCode(): String
    fun getLicenseAgreement(): String
    fun getPrivacyNoticeURL(): String
    fun getMcafeeSupportURL(): String
}
