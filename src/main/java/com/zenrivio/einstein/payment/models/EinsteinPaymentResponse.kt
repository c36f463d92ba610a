package com.zenrivio.einstein.payment.models

/** Answer of the transactions call: the subscription the purchase now belongs to. */
data class EinsteinPaymentResponse(val data: EinsteinPaymentData?)

data class EinsteinPaymentData(val subRefId: String?, val transactionRefId: String?)
