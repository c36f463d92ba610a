/*
 * Runs in the background and forwards an app-config request to the injected AppConfigManager,
 * using options read from its event's data map. Dependencies are injected inside run, after
 * super.run, so the lateinit fields can only be used from that point on. Only the cache mode has
 * no fallback.
 */
package com.android.mcafee.activation.appconfig.action

import android.app.Application
import com.android.mcafee.activation.appconfig.AppConfigManager
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.common.event.APIInvokeCacheMode
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.ledger.LedgerManager
import javax.inject.Inject

class ActionCallAppConfigApi : AndroidActionASync {
    @Inject
    lateinit var mAppConfigManager: AppConfigManager

    @Inject
    lateinit var mLedgerManager: LedgerManager

    constructor(application: Application, eventWithLiveData: Event) : super(application, eventWithLiveData)

    /**
     * Injection happens here rather than in the constructor, so the two lateinit fields must not
     * be read before this call; reading them earlier throws.
     */
    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)

        // If the event holds no Boolean under this key, the value falls back to whether the ledger
        // records a "registration_succeeded" state.
        val isAfterSignIn = event.data["isAfterSignIn"] as? Boolean ?: mLedgerManager.isStatePresent("registration_succeeded")
        val affId : String? = event.data["affId"] as? String
        val culture: String? = event.data["culture"] as? String
        val planClassification: String? = event.data["planClassification"] as? String
        // This is a hard cast, so a missing or wrongly typed entry throws here and getAppConfig is
        // never called.
        val cacheMode: APIInvokeCacheMode = event.data["apiInvokeCacheMode"] as APIInvokeCacheMode
        // A missing or non-Boolean entry means false.
        val switchSubscription = event.data["switchSubscription"] as? Boolean ?: false
        mAppConfigManager.getAppConfig(isAfterSignIn, affId, culture, planClassification, cacheMode,switchSubscription)
    }

}
