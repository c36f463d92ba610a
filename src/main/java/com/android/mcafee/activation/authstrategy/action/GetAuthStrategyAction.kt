package com.android.mcafee.activation.authstrategy.action

import android.app.Application
import com.android.mcafee.activation.authstrategy.cloudservice.AuthStrategyManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import javax.inject.Inject

/** GetAuthStrategyEvent: picks the auth-strategy request by the kind of handle the event carries. */
class GetAuthStrategyAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAuthStrategyManager: AuthStrategyManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        val value = event.getData()["value"] as? String ?: ""
        when (event.getData()["type"] as? String) {
            "activation_code" -> mAuthStrategyManager.getAuthStrategyFromActivationCode(value)
            "sub_ref_id" -> mAuthStrategyManager.getAuthStrategyFromSubRefId(value)
            "email" -> mAuthStrategyManager.getAuthStrategyFromAccountId(value)
            "account_id" -> mAuthStrategyManager.getAuthStrategyForAccountId(value, mAppStateManager.isDataMigrationFlow)
            else -> mAuthStrategyManager.getAuthStrategyForFlow(value)
        }
    }
}
