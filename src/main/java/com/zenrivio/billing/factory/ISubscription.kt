package com.zenrivio.billing.factory

import android.content.Context
import com.zenrivio.sdk.billing.listener.SubscriptionListener
import com.zenrivio.sdk.billing.models.request.SubscriptionRequest

interface ISubscription {
    fun getSubscriptionPlan(
        context: Context,
        subscriptionRequest: SubscriptionRequest,
        subscriptionListener: SubscriptionListener
    )
    fun clear()
}
