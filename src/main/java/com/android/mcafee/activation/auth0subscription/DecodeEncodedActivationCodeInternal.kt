package com.android.mcafee.activation.auth0subscription

import com.android.mcafee.activation.auth0subscription.event.EventDecodeActCodeFailed
import com.android.mcafee.activation.auth0subscription.event.EventDecodeActCodeSuccess
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The decode answer: the activation code's reference id, or a failure with the HTTP code. */
class DecodeEncodedActivationCodeInternal : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val refId = if (response.isSuccessful) {
            try {
                JSONObject(response.body()?.string() ?: "").optString("act_code_ref_id")
            } catch (e: Exception) {
                ""
            }
        } else {
            OkhttpUtils.closeErrorBody(response.errorBody())
            ""
        }
        if (refId.isNotEmpty()) EventDecodeActCodeSuccess(refId).publish()
        else EventDecodeActCodeFailed(response.code().toString(), "Decode activation code unsuccessful response").publish()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        EventDecodeActCodeFailed("Failed", "Decode activation code ${t.message ?: ""}").publish()
    }
}
