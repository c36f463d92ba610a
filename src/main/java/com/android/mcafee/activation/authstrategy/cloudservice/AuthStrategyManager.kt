package com.android.mcafee.activation.authstrategy.cloudservice

/** Asks the server how the user signs in; the answer goes out as EventAuthStrategySuccess / Failure. */
interface AuthStrategyManager {
    fun getAuthStrategy()
    fun getAuthStrategyForAccountId(accountId: String, dataMigrationFlow: Boolean)
    fun getAuthStrategyForFlow(value: String)
    fun getAuthStrategyFromAccountId(value: String)
    fun getAuthStrategyFromActivationCode(code: String)
    fun getAuthStrategyFromSubRefId(subRefId: String)
}
