package com.android.mcafee.activation.eulainfo.dagger

import android.app.Application
import com.android.mcafee.activation.eulainfo.EulaInfoProvider
import com.android.mcafee.activation.eulainfo.EulaInfoProviderImpl
import com.android.mcafee.activation.providers.ExternalDataProvider
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.providers.UserInfoProvider
import dagger.Module
import dagger.Provides

@Module
class EulaInfoModule {
    @Provides
    fun getEulaInfoProvider(application: Application, externalDataProvider: ExternalDataProvider,
                            moduleStateManager: ModuleStateManager, userInfoProvider: UserInfoProvider): EulaInfoProvider =
        EulaInfoProviderImpl(application, externalDataProvider, moduleStateManager, userInfoProvider)
}
