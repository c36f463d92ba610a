/*
 * Supplies the Safe Family bindings: a SafeFamilyManagerImpl assembled from the Application,
 * AppStateManager and ConfigManager, plus the EnforcementSDKManager and WebController that this
 * module also provides. All three providers carry SafeFamilyScope, so within one component each
 * binding is built once and then reused, not rebuilt on every injection.
 */
package com.zenrivio.safe_family.dagger

import android.app.Application
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.core.webmonitor.WebController
import com.zenrivio.enforcementsdk.EnforcementSDKManager
import com.zenrivio.safe_family.SafeFamilyManager
import com.zenrivio.safe_family.SafeFamilyManagerImpl
import com.zenrivio.sfsdk.SFSDKManager
import dagger.Module
import dagger.Provides

@Module
class SafeFamilyModule {

    @SafeFamilyScope
    @Provides
    fun getSafeFamilyManager(application: Application, appStateManager: AppStateManager, enforcementSDK: EnforcementSDKManager, webController: WebController, configManager: ConfigManager): SafeFamilyManager {
        return SafeFamilyManagerImpl(application, appStateManager, enforcementSDK, webController, configManager)
    }

    @SafeFamilyScope
    @Provides
    fun provideEnforcementSDKManager(application: Application): EnforcementSDKManager {
        // Binds the EnforcementSDKManager interface to whatever SFSDKManager.getInstance returns
        // for this application.
        return SFSDKManager.getInstance(application)
    }

    @SafeFamilyScope
    @Provides
    fun provideWebController(application: Application): WebController {
        return WebController(application)
    }
}
