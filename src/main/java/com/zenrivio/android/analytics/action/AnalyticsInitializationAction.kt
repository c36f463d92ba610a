/*
 * Async event-bus action that brings up the analytics SDK. On run it injects its fields from the
 * application's analytics component and copies the current EULA state into the shared
 * AnalyticsUtils flag. It then initializes the SDK when the event asks for it or a CSP client id
 * is already stored. Initialization runs under this instance's lock and is skipped once
 * AnalyticsUtils reports the SDK as initialized.
 */
package com.zenrivio.android.analytics.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.dagger.AnalyticsComponentProvider
import com.zenrivio.android.analytics.providers.ExternalDataProvider
import com.zenrivio.android.analytics.utils.AnalyticsUtils

import javax.inject.Inject

class AnalyticsInitializationAction(context: Application, event: Event) :
    AndroidActionASync(context, event) {

    @Inject
    lateinit var mConfigManager: ConfigManager
    @Inject
    lateinit var externalDataProvider: ExternalDataProvider
    @Inject
    lateinit var mAppStateManager: AppStateManager

    private val appContext = context
    private val lock = Any()

    override fun run() {
        super.run()
        (application as AnalyticsComponentProvider).getAnalyticsComponent().inject(this)

        // The injection just above must run first, because reading a lateinit field before it is
        // set throws UninitializedPropertyAccessException.
        AnalyticsUtils.isEulaAccepted.set(externalDataProvider.isEulaAccepted())
        val initialize = event.data["initialize"]
        // A null or non-Boolean "initialize" value fails the == true test, so an event without
        // that key initializes only when a client id is stored.
        if (initialize == true || mAppStateManager.getCspClientId().isNotEmpty()) {
            initializeSdk()
        }
    }

    // Initializes the analytics SDK once; the session attribute and heartbeat need an accepted EULA
    private fun initializeSdk() {
        synchronized(lock) {
            // The screen fields are reset on every call, even when the SDK was already initialized
            // and the rest is skipped.
            AnalyticsUtils.resetScreenAnalyticsFields()
            if (!AnalyticsUtils.isAnalyticsSDKInitialized.get()) {
                AnalyticsUtils.initSDK(appContext, mAppStateManager, mConfigManager)
                if(AnalyticsUtils.isEulaAccepted.get()){
                    AnalyticsUtils.setSessionIdAttribute(appContext, mAppStateManager.getAffId(),mAppStateManager.getProductAffiliateId())
                    AnalyticsUtils.scheduleHeartbeatEvent(appContext)
                }
            }
        }
    }
}
