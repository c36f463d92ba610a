package com.zenrivio.billingui.event

import android.app.Activity
import com.android.mcafee.eventsbus.Event
import java.lang.ref.SoftReference

/**
 * Asks for the purchase screen of [trigger] (with the deep link [targetUrl] to return to, and the advanced plan
 * preselected when [showAdvancedPlan]); the activity is where a web purchase shows its pop-up.
 */
class LaunchPurchaseEvent(trigger: String, targetUrl: String, showAdvancedPlan: Boolean, activity: Activity) : Event() {
    init {
        getData()["trigger"] = trigger
        getData()["target_url"] = targetUrl
        getData()["showAdvancedPlan"] = showAdvancedPlan
        getData()["activityRef"] = SoftReference(activity)
    }
}
