/*
 * Asynchronous event action that, when run, injects the devices API service from the application's
 * OAuth component and asks it for a device reference id using the event's create_account and type
 * values.
 */
package com.zenrivio.oauth.cloudservice.devices.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.oauth.cloudservice.devices.DevicesApiService
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

class DevicesV2ApiAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    /** Inject DevicesApiService. */
    @Inject
    lateinit var devicesApiService: DevicesApiService

    override fun run() {
        // Injection has to happen before devicesApiService is read, because reading a lateinit
        // property that was never set throws.
        super.run()
        (application as OauthComponentProvider)
            .getOauthComponent()
            .inject(
                this
            )

        // The event data is expected to hold a Boolean under create_account and a String under
        // type, because the casts below require those types.
        val createAcct = event.data["create_account"]
        val type = event.data["type"] as String
        devicesApiService.getDeviceRefId(createAcct as Boolean, type)

    }
}
