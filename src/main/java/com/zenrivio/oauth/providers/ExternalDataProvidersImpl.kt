package com.zenrivio.oauth.providers

import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager

class ExternalDataProvidersImpl(
    private val userInfoProvider: UserInfoProvider,
    private val appStateManager: AppStateManager
) : ExternalDataProviders {
    override fun getAppId(): String = appStateManager.getCspAppId()
    override fun getAffId(): String = appStateManager.affId
    override fun getLocale(): String = userInfoProvider.getCulture()
}
