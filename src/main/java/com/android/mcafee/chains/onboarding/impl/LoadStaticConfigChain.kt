package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.providers.ConfigManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Loads the bundled product configuration, keeping values already set unless the app was upgraded. */
class LoadStaticConfigChain : BaseChain() {
    companion object {
        const val NAME = "OnBoarding.LoadStaticConfig"
    }

    @Inject
    lateinit var mConfigManager: ConfigManager

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as AppBusinessScopeComponentProvider).getAppBusinessComponent().inject(this)
        mConfigManager.loadConfig(false)
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
