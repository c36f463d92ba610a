package com.android.mcafee.activation.chains

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/** After sign-in and the syncs: the user counts as signed in from now on. */
class PostRegistrationCompletionChainTask : ChainableTask() {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as Application as ActivationComponentProvider).getActivationComponent().inject(this)
        mLedgerManager.addState("user_authenticated")
        mAppStateManager.setBoolean("is_user_logged_in", true)
        notifyChainCompleted(null)
        return null
    }

    companion object {
        const val NAME = "PostRegistrationCompletionChainTask"
    }
}
