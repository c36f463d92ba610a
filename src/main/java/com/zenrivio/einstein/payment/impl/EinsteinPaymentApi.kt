/*
 * Declares the Retrofit endpoint that posts an EinsteinPaymentRequest to the transactions path and
 * returns a Call the caller must execute or enqueue.
 */
package com.zenrivio.einstein.payment.impl

import com.zenrivio.einstein.payment.models.EinsteinPaymentRequest
import com.zenrivio.einstein.payment.models.EinsteinPaymentResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface EinsteinPaymentApi {
    @POST("/trek/store-purchase/api/v2/transactions")
    fun submitUserPurchasedData(@Body model: EinsteinPaymentRequest):
            Call<EinsteinPaymentResponse>
}
