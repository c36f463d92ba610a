/*
 * Checks the claims inside a received access token and reports an analytics error when they are
 * incomplete. It decodes the JWT body and reads devid, appid, usrrefid, subrefid and grid as
 * strings. If any of the last four is blank, or the device id fails DeviceUtils validation, it
 * publishes an invalid_claims_in_token error. Nothing is returned or stored, and JSON parsing
 * failures are only logged.
 */
package com.zenrivio.oauth.action

import android.app.Application
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.util.DeviceUtils
import com.android.mcafee.util.JWTUtils
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.dagger.OauthComponentProvider
import org.json.JSONObject

class ParseAccessTokenAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {
    companion object {
        private val logTag = ParseAccessTokenAction::class.java.simpleName
    }

    override fun run() {
        super.run()
        (application as OauthComponentProvider).getOauthComponent().inject(this)
        // The cast needs an accessToken entry of type String; a missing or non-String entry throws
        // before any decoding.
        val accessToken = event.getData()["accessToken"] as String
        McLog.d(logTag, "accessToken received")
        val decodedJWT = JWTUtils().decoded(accessToken)
        // A blank body skips every check, so no analytics event is sent in that case.
        if (decodedJWT.body.isNotBlank()) {
            try {
                val jsonObject = JSONObject(decodedJWT.body)
                // optString gives an empty string for an absent claim, and the blank check below
                // then catches it.
                val devId = jsonObject.optString("devid")
                val appId = jsonObject.optString("appid")
                val usrRefId = jsonObject.optString("usrrefid")
                val subRefId = jsonObject.optString("subrefid")
                val grid = jsonObject.optString("grid")
                McLog.d(
                    logTag,
                    "data in access token : " +
                            "devId -> $devId, appId -> $appId, usrRefId -> $usrRefId, subRefId -> $subRefId, grid -> $grid"
                )
                // One bad claim is enough to trigger the error, for example an empty grid with all
                // other claims present.
                if (listOf(
                        appId,
                        usrRefId,
                        subRefId,
                        grid
                    ).any { it.isBlank() } || !DeviceUtils.isValidDevId(devId)
                ) {
                    McLog.d(
                        logTag,
                        "invalid data in access token : send invalid_claims_in_token analytics"
                    )
                    val errorActionAnalytics = ErrorActionAnalytics(
                        errorAction = "invalid_claims_in_token",
                        errorCode = "2000",
                        errorDesc = "invalid claims in token",
                        errorOrigin = ErrorActionAnalytics.ErrorOriginType.CLIENT_CODE
                    )
                    errorActionAnalytics.publish()
                }
            } catch (ex: java.lang.Exception) {
                // Malformed JSON ends up here and is only logged; no analytics event is sent.
                McLog.e(logTag, "access token json parsing failed")
            }
        }
    }
}
