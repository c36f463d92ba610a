package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Loads the bundled product configuration, keeping values already set unless the app was upgraded. */
class LoadStaticConfigChain : BaseChain() {
    companion object {
        const val NAME = "OnBoarding.LoadStaticConfig"
    }

    @Inject
    lateinit var mConfigManager: ConfigManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
        mConfigManager.loadConfig(false)
        // The app's CSP identity comes with the bundled config; its clients read it from the app state.
        listOf("csp_app_id", "csp_app_key", "csp_app_secret").forEach { mAppStateManager.setString(it, mConfigManager.getString(it, "")) }
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
