package com.android.mcafee.activation.registration.authstrategy

import android.os.Message
import com.android.mcafee.activation.authstrategy.event.GetAuthStrategyEvent
import com.android.mcafee.activation.registration.RegistrationChainHelper
import com.android.mcafee.activation.registration.verifyactcode.ActCodeVerificationChain
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.ChainableTaskWithLooper
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog

/**
 * Asks the server how this user signs in and leaves its answer (the Auth0 login parameters) in the
 * chain output under "aai_params". A verified activation code, a forced sign-out's subscription or
 * a migrated account goes along as the handle; otherwise the flow [type] does.
 */
class AuthStrategyChain(
    private val type: String,
    private val isForceLogout: Boolean,
    private val appStateManager: AppStateManager
) : ChainableTaskWithLooper() {

    override fun getName(): String = NAME

    override fun getTotalRetry(): Int = RegistrationChainHelper.API_RETRY_COUNT

    override fun executeTask(retryCount: Int): ChainError? {
        val code = mChainContext.chainOutput.getString(ActCodeVerificationChain.CODE)
        val forceLogoutSubRefId = appStateManager.getString("sub_red_id_for_force_logout", "")
        val event = when {
            !code.isNullOrEmpty() -> GetAuthStrategyEvent("activation_code", code)
            isForceLogout && forceLogoutSubRefId.isNotEmpty() -> GetAuthStrategyEvent("sub_ref_id", forceLogoutSubRefId)
            appStateManager.isDataMigrationFlow && appStateManager.migratedAccountId.isNotEmpty() ->
                GetAuthStrategyEvent("account_id", appStateManager.migratedAccountId)
            else -> GetAuthStrategyEvent("flow", type)
        }
        McLog.d(NAME, "requesting auth strategy ${event.getData()["type"]}")
        event.publish()
        return null
    }

    override fun handleReceivedMessage(aMessage: Message) {
        if (aMessage.what != AUTH_STRATEGY_MESSAGE_RECEIVED) return
        if (aMessage.arg1 == RegistrationChainHelper.SUCCESS) {
            mChainContext.chainOutput.outputMap["aai_params"] = aMessage.data.getString("result", "")
            notifyChainCompleted(null)
        } else {
            notifyChainCompleted(ChainError(aMessage.data.getString("code", ""), aMessage.data.getString("message", "")))
        }
    }

    companion object {
        const val NAME = "AuthStrategyChain"
        const val AUTH_STRATEGY_MESSAGE_RECEIVED = 1020
    }
}
