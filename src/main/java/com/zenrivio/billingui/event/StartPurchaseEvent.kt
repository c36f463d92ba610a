package com.zenrivio.billingui.event

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import java.lang.ref.WeakReference

/**
 * Buys [productId] in the store from the activity; with [oldProductId] (and its token) the purchase
 * replaces that subscription in [replacementMode]. The result goes to the live data.
 */
class StartPurchaseEvent(
    val type: String,
    val productId: String,
    val oldProductId: String?,
    val oldPurchaseToken: String?,
    val replacementMode: Int,
    liveData: MutableLiveData<Bundle>,
    val activityRef: WeakReference<Activity>
) : EventWithLiveData(liveData)
