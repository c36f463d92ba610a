package com.zenrivio.einstein.payment.impl

interface EinsteinPaymentApiCallback {
    fun onSuccess(subRefId: String, code: Int, etag: String)
    fun onFailure(errorStatus: String, errorMessage: String)
}
