package com.android.mcafee.activation.eula.cloudservicetrackv2.action

import android.app.Application
import com.android.mcafee.activation.common.enqueueText
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.activation.eula.cloudservicetrackv2.TrackEulaApi
import com.android.mcafee.activation.eula.cloudservicetrackv2.TrackEulaRequest
import com.android.mcafee.activation.storage.ModuleStateManager
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.providers.UserInfoProvider
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** EventTrackEula: records on the server which EULA and privacy versions this device accepted. */
class TrackEulaAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mTrackEulaApi: TrackEulaApi

    @Inject
    lateinit var mModuleStateManager: ModuleStateManager

    @Inject
    lateinit var mAppStateManager: AppStateManager

    @Inject
    lateinit var mUserInfoProvider: UserInfoProvider

    @Inject
    lateinit var mLedgerManager: LedgerManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        val request = TrackEulaRequest(mModuleStateManager.eulaVersion, mModuleStateManager.privacyVersion,
            mAppStateManager.getCspClientId(), mUserInfoProvider.getCulture())
        enqueueText(mTrackEulaApi.trackEula(request), { mLedgerManager.addState("eula_tracked") },
            { code, message -> McLog.d("TrackEulaAction", "failed $code $message") })
    }
}
