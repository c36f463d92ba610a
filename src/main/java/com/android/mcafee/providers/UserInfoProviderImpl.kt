package com.android.mcafee.providers

import android.annotation.SuppressLint
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.plugincsp.utils.CommonUtils
import com.android.mcafee.productsettings.ProductConfig
import com.android.mcafee.productsettings.ProductSettings
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.ui.framework.R
import java.util.Locale

/**
 * The device's and the install's details: locale, country and network from the system, the product
 * ids and affiliate from the app's config (build_config), the legal links from the stored EULA and
 * the support link from the product settings.
 */
class UserInfoProviderImpl(
    private val application: Application,
    private val configManager: ConfigManager,
    private val appStateManager: AppStateManager,
    private val productSettings: ProductSettings,
    private val moduleStateManager: ModuleStateManager
) : UserInfoProvider {

    private val locale: Locale
        get() = application.resources.configuration.locales[0]

    override fun getPakageId(): String = configManager.getString("PACKAGE_ID", "")

    override fun getFlexPakageId(): String = configManager.getString("FLEX_PACKAGE_ID", "")

    @SuppressLint("HardwareIds")
    override fun getSoftwareId(): String? =
        Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)

    /** Apps may not read a hardware serial (Android 10 on), so there is none to give. */
    override fun getHardwareId(): String? = null

    override fun getDeviceOs(): String = "Android ${Build.VERSION.RELEASE}"

    /** The affiliate the install came with, else the build's default. */
    override fun getAffId(): Int = appStateManager.getAffId().toIntOrNull()
        ?: configManager.getString("DEFAULT_AFF_ID", "0").toIntOrNull() ?: 0

    override fun getDeviceType(): String =
        if (application.resources.getBoolean(R.bool.isTablet)) "Tablet" else "Phone"

    override fun getManagedAccountUrl(): String = configManager.getString("MANAGED_ACCOUNT_URL", "")

    override fun getWifiConnected(): Boolean {
        val manager = application.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    override fun getIpAddress(): String? = CommonUtils.getMachineIp()

    override fun getMachineName(): String? = Build.MODEL

    /** e.g. "en-US" */
    override fun getDeviceCulture(): String = locale.toLanguageTag()

    /** e.g. "en_US" */
    override fun getDeviceCultureUnderscored(): String = locale.toString()

    /** The culture the backend and web pages take, e.g. "en-us". */
    override fun getCulture(): String = locale.toLanguageTag().lowercase(Locale.ROOT)

    override fun getCountryLocalCode(): String = locale.country

    /** The country of the SIM, else of the device's locale. */
    override fun getCountryCode(): String {
        val telephony = application.getSystemService(TelephonyManager::class.java)
        return telephony?.simCountryIso?.uppercase(Locale.ROOT)?.ifEmpty { null } ?: locale.country
    }

    /** The licence agreement of the EULA the user was shown. */
    override fun getLicenseAgreement(): String = moduleStateManager.eulaLicenseURL

    override fun getPrivacyNoticeURL(): String = moduleStateManager.eulaPrivacyURL

    override fun getMcafeeSupportURL(): String = productSettings.getStringProductSetting(ProductConfig.SUPPORT_URL)
}
