/*
 * Retrofit interface that posts the device description and returns an unexecuted call.
 */
package com.zenrivio.oauth.cloudservice.devices

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface DevicesApi {
    @POST("/apps/v2/devices")
    fun getV2Devices(@Body model: DevicesV2RequestModel): Call<DevicesV2ResponseModel>
}
