/*
 * Waits for an AB test treatment result as a chain step. executeTask only logs and returns no
 * error, so the step completes only when a message with what 415 arrives and its handler calls
 * notifyChainCompleted. Nothing is written to the chain output map.
 */
package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.zenrivio.android.debug.McLog

class SetupABTestChain : BaseChain() {

    companion object {
        const val NAME ="SetupSDK.ABTest"
        const val SETUP_AB_TEST_TREATMENT_RECEIVED = 415
    }

    override fun getLogTag(): String {
        return "SetupABTest"
    }

    override fun getName(): String {
        return NAME
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(getTag(), "handleReceivedMessage what:${aMessage.what}, msg:$aMessage")
        when (aMessage.what) {
            SETUP_AB_TEST_TREATMENT_RECEIVED -> onSetupABTestResponseReceived(aMessage)
        }
    }

    /**
     * No event is published here, unlike the other steps, so completion depends entirely on the
     * 415 message.
     */
    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask retryCount:$retryCount")
        return null
    }

    private fun onSetupABTestResponseReceived(aMessage: Message) {
        McLog.d(getTag(),"onSetupABTestResponseReceived: status:${aMessage.arg1}, obj:${ aMessage.obj}")

        var chainError: ChainError? = null
        if (1 != aMessage.arg1) {
            // Splits on ":" rather than "|". For obj "503:timeout" the code is "503" and the
            // description is "timeout", while "a:b:c" keeps only "b" as the description.
            val errorExtra = (aMessage.obj as? String)?.split(":")

            val errorCode = errorExtra?.first() ?: ""
            val errorDesc = errorExtra?.getOrNull(1) ?: ""

            chainError = ChainError(errorCode, errorDesc)
        }
        McLog.d(getTag(),"onSetupABTestResponseReceived: notifyChainCompleted:$chainError")
        notifyChainCompleted(chainError)
    }
}
