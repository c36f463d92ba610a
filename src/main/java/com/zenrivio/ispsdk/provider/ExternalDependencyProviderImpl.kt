package com.zenrivio.ispsdk.provider

import com.android.mcafee.activation.common.DeviceUtils
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager

/**
 * Reads the values from the app's state and user info at each access. The device id is the CSP
 * client id the backend registered the device under.
 */
class ExternalDependencyProviderImpl(
    private val appStateManager: AppStateManager,
    val dialingCode: String,
    private val userInfoProvider: UserInfoProvider
) : ExternalDependencyProvider {
    override val affId: String get() = userInfoProvider.getAffId().toString()
    override val deviceId: String get() = appStateManager.getCspClientId()
    override val cspAppId: String get() = appStateManager.getCspAppId()
    override val productCspAppKey: String get() = appStateManager.getCspAppKey()
    override val productCspSharedKey: String get() = appStateManager.getCspAppSecret()
    override val locale: String get() = userInfoProvider.getDeviceCulture()
    override val countryLocalCode: String get() = userInfoProvider.getCountryLocalCode()
    override val culture: String get() = userInfoProvider.getCulture()
    override val platform: String get() = DeviceUtils.getPlatform(userInfoProvider.getDeviceOs())
    override val userRefId: String get() = appStateManager.userRefId()
    override val subRefId: String get() = appStateManager.subRefId()
}
