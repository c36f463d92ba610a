package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.RegisterPushNotification
import com.zenrivio.android.debug.McLog

/** Sets up the messaging SDK: registers this device for push messages, then completes. */
class SetupMessagingSDKChain : BaseChain() {
    companion object {
        const val NAME = "SetupSDK.Messaging"
    }

    override fun getName(): String = NAME

    override fun getLogTag(): String = "SetupMessagingSdk"

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        RegisterPushNotification().publish()
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
