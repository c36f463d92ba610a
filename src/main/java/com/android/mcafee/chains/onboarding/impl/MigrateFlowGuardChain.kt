package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Stops the chain unless this is the data-migration flow from the former app. */
class MigrateFlowGuardChain : BaseChain() {
    companion object {
        const val NAME = "MigrateToM1A.Guard"
    }

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as BaseApplicationWithDagger).getAppComponents().inject(this)
        if (!mAppStateManager.isDataMigrationFlow()) return ChainError("not_migration_flow", "Not a migration flow")
        notifyChainCompleted(null)
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage:$aMessage")
    }
}
