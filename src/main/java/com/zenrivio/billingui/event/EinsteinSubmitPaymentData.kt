package com.zenrivio.billingui.event

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.zenrivio.ispsdk.PaymentTrigger

/** Submits a store purchase (and its product, both as JSON) to the backend; the result is posted to the live data. */
class EinsteinSubmitPaymentData(
    val purchaseJson: String,
    val productDetailJson: String,
    val paymentTrigger: PaymentTrigger,
    liveData: MutableLiveData<Bundle>
) : EventWithLiveData(liveData)
