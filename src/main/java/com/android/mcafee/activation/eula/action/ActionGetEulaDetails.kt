/*
 * Reads the privacy and licence URLs from the injected AppStateManager and posts them together in
 * one Bundle to the action's LiveData, under the keys "Privacy_URL" and "Licence_URL". The
 * dependencies are injected inside run, so appStateManager can only be read after that call.
 */
package com.android.mcafee.activation.eula.action

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

class ActionGetEulaDetails(application: Application, eventWithLiveData: EventWithLiveData) :
    AndroidActionASyncWithLiveData(application, eventWithLiveData) {

    @Inject
    lateinit var appStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).activationComponent.inject(this)

        val bundleEula = Bundle()

        // Observers must look up these exact key strings, and postValue hands the bundle over
        // asynchronously, so it may arrive after run returns.
        bundleEula.putString("Privacy_URL", appStateManager.getPrivacyURL)
        bundleEula.putString("Licence_URL", appStateManager.getLicenceURL)

        McLog.d("ActionGetEulaDetails", "Privacy_URL = " + appStateManager.getPrivacyURL + " ")
        McLog.d("ActionGetEulaDetails", "Licence_URL = " + appStateManager.getLicenceURL + " ")

        (liveData as MutableLiveData<Bundle>).postValue(bundleEula)
    }
}
