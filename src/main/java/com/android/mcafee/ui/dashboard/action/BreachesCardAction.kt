package com.android.mcafee.ui.dashboard.action

import android.app.Application
import com.android.mcafee.app.BaseApplicationWithDagger
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ruleengine.AppLocalStateManager
import com.android.mcafee.ui.dashboard.cards.CardId
import javax.inject.Inject

/** Adds the account-breached card. */
class BreachesCardAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mAppLocalStateManager: AppLocalStateManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        mAppLocalStateManager.addCard(CardId.ACCOUNT_BREACHED)
    }
}
