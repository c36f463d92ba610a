package com.android.mcafee.activation.subscription

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

interface SubscriptionManager {
    /** Fetches the user's subscription and stores it; liveData (if any) gets "status". */
    fun syncSubscription(syncEntitlement: Boolean, liveData: MutableLiveData<Bundle>? = null)
}
