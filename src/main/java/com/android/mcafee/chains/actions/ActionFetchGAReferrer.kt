package com.android.mcafee.chains.actions

import android.app.Application
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.mcafee.chains.events.EventGAFetchResponse
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog

/**
 * Reads the Play install referrer and stores it, then answers the waiting chain with
 * [EventGAFetchResponse]. Without the Play Store the answer is a failure.
 */
class ActionFetchGAReferrer(application: Application, event: Event) : AndroidActionASync(application, event) {
    override fun run() {
        super.run()
        val client = InstallReferrerClient.newBuilder(application).build()
        try {
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    var status = false
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            val referrer = client.installReferrer.installReferrer ?: ""
                            AppStateManager.getInstance(application).setGaInstallReferrer(AppStateManager.GAReferrerDetail(referrer))
                            status = true
                        } catch (e: Exception) {
                            McLog.e(TAG, e, "Reading the referrer failed")
                        }
                    }
                    McLog.d(TAG, "referrer setup:$responseCode, status:$status")
                    client.endConnection()
                    EventGAFetchResponse(status).publish()
                }

                override fun onInstallReferrerServiceDisconnected() {
                    McLog.d(TAG, "referrer service disconnected")
                }
            })
        } catch (e: Exception) {
            McLog.e(TAG, e, "Referrer connection failed")
            EventGAFetchResponse(false).publish()
        }
    }

    companion object {
        private const val TAG = "ActionFetchGAReferrer"
    }
}
