package com.zenrivio.oauth.event

import android.content.Context
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.ledger.LedgerManager
import com.zenrivio.oauth.dagger.OauthComponentProvider
import javax.inject.Inject

/** Signs the user out; carries the trigger, the status and whether the user was signed in. */
class LogoutEvent(
    context: Context,
    trigger: LogoutTrigger,
    status: Int = 204,
    launchSplash: Boolean = true,
    data: Map<String, Any?> = emptyMap()
) : Event() {
    @Inject
    lateinit var mLedgerManager: LedgerManager

    init {
        (context.applicationContext as OauthComponentProvider).getOauthComponent().inject(this)
        data.forEach { (key, value) -> if (value != null) getData()[key] = value }
        getData()["trigger"] = trigger.name
        getData()["status"] = status
        getData()["launch_splash"] = launchSplash
        getData()["user_authenticated"] = mLedgerManager.isStatePresent("user_authenticated")
    }
}
