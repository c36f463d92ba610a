package com.android.mcafee.activation.storage

import com.android.mcafee.storage.AppStateManager

/** Keeps the EULA state in the app state store, under the keys the rest of the app reads. */
class ModuleStateManagerImpl(private val mAppStateManager: AppStateManager) : ModuleStateManager {
    override fun getEulaVersion(): String = mAppStateManager.getString("eula_version", "")
    override fun setEulaVersion(value: String) = mAppStateManager.setString("eula_version", value)
    override fun getEulaLicenseURL(): String = mAppStateManager.getString("eula_license_url", "")
    override fun setEulaLicenseURL(value: String) = mAppStateManager.setString("eula_license_url", value)
    override fun getPrivacyVersion(): String = mAppStateManager.getString("privacy_version", "")
    override fun setPrivacyVersion(value: String) = mAppStateManager.setString("privacy_version", value)
    override fun getEulaPrivacyURL(): String = mAppStateManager.getString("eula_privacy_url", "")
    override fun setEulaPrivacyURL(value: String) = mAppStateManager.setString("eula_privacy_url", value)
    override fun getDefaultEulaVersion(): String = mAppStateManager.defaultEulaVersion
    override fun getDefaultEulaLicenseUrl(): String = mAppStateManager.defaultEulaLicenseUrl
    override fun getDefaultPrivacyVersion(): String = mAppStateManager.defaultPrivacyVersion
    override fun getDefaultEulaPrivacyUrl(): String = mAppStateManager.defaultEulaPrivacyUrl
}
