package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.chains.events.EventMigrateFromMMSToM1A
import com.android.mcafee.fw.eventbus.config.EventToActionConfiguration
import com.zenrivio.android.debug.McLog

/**
 * Migrates the former app's data: publishes [EventMigrateFromMMSToM1A] and waits for its answer
 * (ActionMigrationSuccess, ActionMigrationNotRequired or ActionMigrationFailed). Without an action
 * bound to that event there is nothing to migrate from, and the task completes at once.
 */
class MigrateFromMMSToM1AChain : BaseChain() {
    companion object {
        const val NAME = "MigrateToM1A"
        const val MIGRATION_RESPONSE_RECEIVED = 480
    }

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        val event = EventMigrateFromMMSToM1A()
        if (EventToActionConfiguration.getInstance().getActionNames(event.javaClass.name).isEmpty()) {
            McLog.d(tag, "No migration bound, not required")
            notifyChainCompleted(null)
        } else {
            event.publish()
        }
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:${aMessage.what}, arg1:${aMessage.arg1}, obj:${aMessage.obj}")
        if (MIGRATION_RESPONSE_RECEIVED != aMessage.what) return
        val tokens = (aMessage.obj as? String)?.split("|")
        notifyChainCompleted(if (1 == aMessage.arg1) null else ChainError(tokens?.getOrNull(0) ?: "", tokens?.getOrNull(1) ?: ""))
    }
}
