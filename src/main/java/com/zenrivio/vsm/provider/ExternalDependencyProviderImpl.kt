package com.zenrivio.vsm.provider

import com.android.mcafee.storage.AppStateManager

/** The install's id is the client id the app was registered under. */
class ExternalDependencyProviderImpl(private val appStateManager: AppStateManager) : ExternalDependencyProvider {
    override val instanceId: String
        get() = appStateManager.cspClientId
}
