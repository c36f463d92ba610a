package com.android.mcafee.chain.common.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.SyncDeviceEvent
import com.zenrivio.android.debug.McLog

/** A chain task to sync this device with the backend; the result arrives as [SYNC_DEVICE_API_RESPONSE_RECEIVED]. */
class SyncDeviceAPIChain(private val isSilent: Boolean) : BaseChain() {
    companion object {
        const val NAME = "API.SyncDevice"
        const val SYNC_DEVICE_API_RESPONSE_RECEIVED = 420
    }

    override fun getName(): String = NAME

    override fun getLogTag(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        SyncDeviceEvent(isSilent).publish()
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        if (SYNC_DEVICE_API_RESPONSE_RECEIVED == aMessage.what) completeOnApiResponse(this, NAME, aMessage)
    }
}

/** Ends [task] with the API result in [aMessage]: arg1 1 is success, else obj is "code|message|...". */
internal fun completeOnApiResponse(task: BaseChain, name: String, aMessage: Message) {
    var error: ChainError? = null
    if (1 != aMessage.arg1) {
        val tokens = (aMessage.obj as? String)?.split("|")
        error = ChainError(tokens?.getOrNull(0) ?: "", tokens?.getOrNull(1) ?: "")
    }
    task.getMChainContext().chainOutput.outputMap[name] = error == null
    McLog.d(task.tag, "onAPIResponseReceived: notifyChainCompleted:$error")
    task.notifyChainCompleted(error)
}
