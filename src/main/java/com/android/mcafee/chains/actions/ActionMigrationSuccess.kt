package com.android.mcafee.chains.actions

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.chains.onboarding.impl.MigrateFromMMSToM1AChain
import com.android.mcafee.eventsbus.Event

/** The former app's data was migrated. */
class ActionMigrationSuccess(application: Application, event: Event) :
    OnBoardingChainResponse(application, event, MigrateFromMMSToM1AChain.MIGRATION_RESPONSE_RECEIVED, true) {
    override fun performDependencyInjection() {
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
    }
}
