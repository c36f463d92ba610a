package com.android.mcafee.app

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** Records that the set-up after sign-in is done, so onboarding does not route there again. */
class PostRegistrationSetupAction(application: Application, event: Event) : AndroidActionASync(application, event) {

    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as BaseApplicationWithDagger).getAppComponents().inject(this)
        McLog.d("PostRegistrationSetupAction", "Post registration setup completed")
        mLedgerManager.addState("post_registration_setup_completed")
    }
}
