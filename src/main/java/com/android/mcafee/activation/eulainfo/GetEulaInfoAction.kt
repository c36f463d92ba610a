package com.android.mcafee.activation.eulainfo

import android.app.Application
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import javax.inject.Inject

/** EventGetEulaInformation: reads the EULA information (EulaInfoChainTask waits for ReadSuccess). */
class GetEulaInfoAction(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mEulaInfoProvider: EulaInfoProvider

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        mEulaInfoProvider.readEulaFromFile()
    }
}
