/*
 * Dagger module that wires the ISP SDK. A dialing code feeds the singleton
 * ExternalDependencyProvider, whose values build a Config, and that Config together with the
 * ISPSdk object builds the singleton ISPSDKManager. Config is unscoped, so each injection builds a
 * fresh Config from the provider.
 */
package com.zenrivio.ispsdk.dagger

import android.app.Application
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.PhoneUtil
import com.zenrivio.ispsdk.ISPSDKManager
import com.zenrivio.ispsdk.ISPSdk
import com.zenrivio.ispsdk.config.Config
import com.zenrivio.ispsdk.impl.ISPSDKManagerImpl
import com.zenrivio.ispsdk.provider.ExternalDependencyProvider
import com.zenrivio.ispsdk.provider.ExternalDependencyProviderImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class ISPSDKModule {

    @Provides
    @Singleton
    fun getISPSDKConfigProvider(
        appStateManager: AppStateManager, @Named(
            "dialing_code"
        ) dialingCode: String, userInfoProvider: UserInfoProvider
    ): ExternalDependencyProvider {
        return ExternalDependencyProviderImpl(
            appStateManager,
            dialingCode,
            userInfoProvider
        )
    }

    @Named("dialing_code")
    @Provides
    fun getDialingCode(application: Application): String {

        //Get dialingCode from PhoneUtil
        var dialingCode = PhoneUtil.getCountryCode(application)
        // An empty country code falls back to "1", so the provider never receives an empty dialing
        // code.
        if (dialingCode.isEmpty()) {
            dialingCode = "1"
        }
        return dialingCode
    }

    @Provides
    fun getISPConfigProvider(dataProvider: ExternalDependencyProvider): Config {
        // affId.toInt() throws NumberFormatException for a non-numeric ID, which makes injection
        // fail. deviceId fills two constructor slots.
        var configProvider = Config(
            dataProvider.affId.toInt(), dataProvider.deviceId,
            dataProvider.cspAppId, dataProvider.deviceId,
            dataProvider.productCspAppKey, dataProvider.productCspSharedKey
        )
        configProvider.locale = dataProvider.locale
        // Fixed pattern: a four-digit year, a slash-separated date, and 24-hour time with
        // milliseconds.
        configProvider.cspDateFormat = "yyyy/MM/dd HH:mm:ss.SSS"
        return configProvider
    }

    @Provides
    @Singleton
    fun getISPSDKManager(
        application: Application,
        config: Config,
        ispSdk: ISPSdk
    ): ISPSDKManager {
        return ISPSDKManagerImpl(
            application,
            config,
            ispSdk
        )
    }

    @Provides
    @Singleton
    fun getISPSdk(): ISPSdk {
        // Returns the ISPSdk object itself, so injected and directly referenced uses share one
        // instance.
        return com.zenrivio.ispsdk.ISPSdk
    }
}
