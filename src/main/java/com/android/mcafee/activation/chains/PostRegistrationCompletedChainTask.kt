package com.android.mcafee.activation.chains

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTask
import com.android.mcafee.ledger.LedgerManager
import javax.inject.Inject

/** The last step of the post-registration set-up: onboarding moves on from it. */
class PostRegistrationCompletedChainTask : ChainableTask() {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun getName(): String = NAME

    override fun executeTask(retryCount: Int): ChainError? {
        (mChainContext.context.applicationContext as Application as ActivationComponentProvider).getActivationComponent().inject(this)
        mLedgerManager.addState("post_registration_setup_completed")
        notifyChainCompleted(null)
        return null
    }

    companion object {
        const val NAME = "PostRegistrationCompletedChainTask"
    }
}
