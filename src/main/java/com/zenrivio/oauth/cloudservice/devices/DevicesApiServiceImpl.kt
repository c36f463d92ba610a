/*
 * Registers the device with the cloud service and reports the outcome only through published
 * events. getDeviceRefId checks connectivity, builds a DevicesV2RequestModel and enqueues it on
 * DevicesApi, and the callback does the rest. On success the returned reference is stored in
 * AppStateManager as the client id, and the analytics setup then reads it from there. Split, EULA
 * and navigation events follow. Both callback failure paths may open the error support screen and
 * report through notifyCallFailed.
 */
package com.zenrivio.oauth.cloudservice.devices

import android.app.Application
import android.provider.Settings
import androidx.navigation.NavOptions
import com.android.mcafee.common.event.EventInitializeAnalytics
import com.android.mcafee.common.event.EventTrackEula
import com.android.mcafee.common.event.NorthStarLaunchActivationScreen
import com.android.mcafee.common.event.OnBoardingMoveToNextScreenEvent
import com.android.mcafee.common.event.SplitABTestInitializeEvent
import com.android.mcafee.eventsbus.Command
import com.android.mcafee.framework.NavigationUri
import com.android.mcafee.framework.R
import com.android.mcafee.ledger.LedgerManager
import com.android.mcafee.navigation.NavigationHelper
import com.android.mcafee.network.okhttp.utils.OkhttpUtils
import com.android.mcafee.storage.AppStateManager
import com.android.mcafee.util.ErrorAnalyticsSupportData
import com.android.mcafee.util.ErrorSupportData
import com.google.gson.Gson
import com.zenrivio.android.analytics.event.ScreenEvent
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.utils.AnalyticsCachedEvents
import com.zenrivio.android.analytics.utils.AnalyticsUtils
import com.zenrivio.android.analytics.utils.ErrorActionAnalytics
import com.zenrivio.android.debug.McLog
import com.zenrivio.oauth.cloudservice.devices.event.DevicesV2APIResponseEvent
import com.zenrivio.oauth.cloudservice.devices.utils.DeviceUtils
import com.zenrivio.oauth.providers.ExternalDataProviders
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DevicesApiServiceImpl constructor(
    private val mApplication: Application,
    val service: DevicesApi,
    val appStateManager: AppStateManager,
    val mLedgerManager: LedgerManager,
    val externalDataProviders: ExternalDataProviders
) :
    DevicesApiService {

    companion object {
        private const val TAG = "DevicesApiServiceImpl"
    }

    /**
     * Reads the device name from global settings. A null or empty value, or any exception from the
     * read, falls back to the brand from DeviceUtils.
     */
    private fun getDeviceName(): String {
        return try {
            val name = Settings.Global.getString(mApplication.contentResolver, "device_name")
            if (name.isNullOrEmpty()) DeviceUtils().getBrand() else name
        } catch (ignored: Exception) {
            DeviceUtils().getBrand()
        }
    }

    internal fun publishActivationScreen(valueTypeRegistration: String) {
        Command.publish(NorthStarLaunchActivationScreen(valueTypeRegistration))
    }

    /**
     * Reports a failure twice: as a DevicesV2APIResponseEvent for listeners, and as REST_API error
     * analytics in the onboarding context with the request JSON and URL.
     */
    internal fun notifyCallFailed(code: String, message: String, requestParam: String, apiUrl: String) {
        McLog.d(TAG, "Call failed notified code:" + code + ", msg:" + message)
        Command.publish(DevicesV2APIResponseEvent(code, message))

        val context = ErrorActionAnalytics.ErrorOriginType.REST_API
        ErrorActionAnalytics(
            context = "onboarding",
            errorCode = code, url = apiUrl, requestParam = requestParam, errorOriginType = context, errorDescription = message
        ).publish()
    }

    /**
     * Replays analytics events cached before this point and then empties the cache. In the data
     * migration flow the events are rewritten first.
     */
    internal fun sendCachedAnalyticsEvents() {
        // Iterate over a copy so the cached list can be cleared afterwards
        val cachedEntries = AnalyticsCachedEvents.getCachedEvents().toMutableList()
        for (element in cachedEntries) {
            var event = element
            val isDataMigrationFlow = appStateManager.isDataMigrationFlow()
            McLog.d(TAG, " incoming cachedEvents  : $event")
            if (isDataMigrationFlow) {
                // In migration, the launch event gets hit_label_5 mms_to_m1a, so it is sent as
                // SendAnalyticsEvent. Loader-screen events are dropped, and every other event gets
                // the details and migration labels and loses hit_label_6.
                if (event["event"] == "pps_application_launch") {
                    event["hit_label_5"] = "mms_to_m1a"
                } else {
                    if (event["hit_screen"] == "loader") {
                        continue
                    }
                    event["hit_label_3"] = "details"
                    event.remove("hit_label_6")
                    event["hit_label_8"] = "migration"
                }
            }
            McLog.d(TAG, " processed cachedEvents  : $event")
            // A hit_label_5 of screen selects ScreenEvent.
            if (event["hit_label_5"] == "screen") {
                Command.publish(ScreenEvent(event))
            } else {
                Command.publish(SendAnalyticsEvent(event))
            }
        }
        // Clearing happens after the loop, so dropped loader events are discarded together with
        // the sent ones.
        AnalyticsCachedEvents.getCachedEvents().clear()
    }

    /**
     * Opens the error support screen by broadcast. Its back target is the manual sign-in welcome
     * screen after a sign-in trigger, otherwise the default dashboard.
     */
    internal fun showErrorSupportScreen(apiErrorCode: String) {
        var url = if (appStateManager.isFromSignInTrigger()) {
            NavigationUri.URI_ONBOARD_WELCOME_SIGNIN.getUri("manual").toString()
        } else {
            NavigationUri.URI_DASHBOARD_EXT1.getUri("DEFAULT").toString()
        }

        var options = NavOptions.Builder().build()

        // The error code, go-back label, back URL and the default NavOptions are serialized as
        // JSON inside the error support URI.
        var intent = NavigationHelper.getIntent(
            mApplication,
            NavigationUri.ERROR_SUPPORT.getUri(
                ErrorSupportData(
                    apiErrorCode, "", mApplication.getString(R.string.go_back),
                    ErrorAnalyticsSupportData("", "", ""), url, options
                ).toJson()
            ),
            options
        )
        mApplication.sendBroadcast(intent)
    }

    override fun getDeviceRefId(fromSignIn: Boolean, type: String) {
        val connected = OkhttpUtils.isNetworkConnected(mApplication)
        // Without a network no request is made. Only a -1 No Internet response event is published.
        if (!connected) {
            McLog.d(TAG, "No network")
            Command.publish(DevicesV2APIResponseEvent("-1", "No Internet"))
            return
        }

        // A stored device number wins. Otherwise DeviceUtils generates one, which is saved so
        // later calls send the same number.
        val appInstallDataDeviceNumber = appStateManager.getDeviceNumber()
        val deviceNumber =
            if (appInstallDataDeviceNumber.isNullOrEmpty()) DeviceUtils().getDeviceNumber() else appInstallDataDeviceNumber

        if (appStateManager.getDeviceNumber().isNullOrEmpty()) {
            appStateManager.setDeviceNumber(deviceNumber)
        }

        val deviceObject =
            DevicesV2RequestModel(
                DeviceUtils().getAppInstallStatus(),
                DeviceUtils().getBrand(),
                DeviceUtils().getModel(),
                DeviceUtils().getModel(),
                getDeviceName(),
                deviceNumber,
                DeviceUtils().getDeviceOS(),
                DeviceUtils().getOSVersion(),
                DeviceUtils().getDeviceType(),
                externalDataProviders.getLocale()
            )
        McLog.d(TAG, "V2 Devices API called")
        val call = service.getV2Devices(deviceObject)
        // The URL and the JSON body are captured before enqueueing so both failure branches can
        // attach them to error analytics.
        val url = call.request().url.toString()
        val params = Gson().toJson(deviceObject).toString()
        call.enqueue(object : Callback<DevicesV2ResponseModel> {
            // On a transport failure, a sign-in flow opens the error screen with code 1001. The
            // reported code is empty, and the text is the throwable message or Internet Failure.
            override fun onFailure(call: Call<DevicesV2ResponseModel>, t: Throwable) {
                Command.publish(EventInitializeAnalytics(true))
                McLog.d(TAG, "onFailure notified:" + t)
                if (fromSignIn) showErrorSupportScreen("1001")
                notifyCallFailed("", t.message ?: "Internet Failure", params, url)
            }

            override fun onResponse(
                call: Call<DevicesV2ResponseModel>, response: Response<DevicesV2ResponseModel>
            ) {
                McLog.d(TAG, "onResponse notified isSuccess:" + response.isSuccessful + ", url " + url)
                // The steps run in order: the client id is stored before analytics reads it back,
                // and the response event is published last.
                if (response.isSuccessful) {
                    val deviceResponse = response.body()
                    val clientId = deviceResponse?.devicerefid.toString()
                    appStateManager.setCspClientId(clientId)

                    // A ready analytics SDK gets the stored client id. Otherwise an init event is
                    // published with false, whereas both failure paths pass true.
                    if (AnalyticsUtils.isAnalyticsSDKInitialized.get()) {
                        AnalyticsUtils.setClientId(
                            mApplication.applicationContext, appStateManager.getCspClientId()
                        )
                    } else {
                        Command.publish(EventInitializeAnalytics(false))
                    }
                    // Cached events are flushed only once the EULA acceptance state exists in the
                    // ledger.
                    if (mLedgerManager.isStatePresent("eula_accepted")) {
                        sendCachedAnalyticsEvents()
                    }
                    // Split is re-initialised only when an A/B test is needed and an earlier start
                    // failed on an empty client id. The flag is cleared first.
                    if (appStateManager.isABTestNeeded() && appStateManager.getSplitFailedOnEmptyClientId()) {
                        // reinitialise Split
                        appStateManager.setSplitFailedOnEmptyClientId(false)
                        McLog.d(TAG, "Split init called")
                        Command.publish(SplitABTestInitializeEvent())
                    }
                    // The EULA tracking event fires only from sign-in, and only while no
                    // successful tracking state is recorded.
                    if (!mLedgerManager.isStatePresent("track_eula_successful")) {
                        if (fromSignIn) {
                            Command.publish(EventTrackEula())
                        }
                    }
                    // The child flow always moves to the education screen, whatever fromSignIn is.
                    // Otherwise the activation screen is published with type, but only from
                    // sign-in.
                    if (appStateManager.isChildFlow()) {
                        Command.publish(
                            OnBoardingMoveToNextScreenEvent(NavigationUri.URI_ONBOARD_EDUCATION.toString())
                        )
                    } else {
                        if (fromSignIn) publishActivationScreen(type)
                    }
                    Command.publish(DevicesV2APIResponseEvent(response.code().toString(), response.message().toString()))

                } else {
                    // For a non-2xx response, the HTTP status becomes the error screen code
                    // (sign-in only) and the reported code, with Empty Data as the message. The
                    // error body is closed afterwards.
                    Command.publish(EventInitializeAnalytics(true))
                    if (fromSignIn) showErrorSupportScreen(response.code().toString())
                    notifyCallFailed(
                        response.code().toString(), "Empty Data", params, url
                    )
                    OkhttpUtils.closeErrorBody(response.errorBody())
                }
            }
        })
    }
}
