/*
 * Holds process-wide analytics state (screen load start time, SDK-initialized and EULA flags) and
 * thin wrappers around the tracking SDK. initSDK builds the key map from the analytics state
 * manager, initializes the SDK and its log broadcaster, marks initialization, and schedules the
 * daily user attribute upload once, guarded by a persisted flag. The heartbeat uses WorkManager
 * unique periodic work, and the attribute upload uses the app's event scheduler. Both use a KEEP
 * policy, so repeated calls leave an existing schedule in place. setSessionIdAttribute publishes
 * two attribute maps as separate analytics events.
 */
package com.zenrivio.android.analytics.utils

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.android.mcafee.common.event.EventScheduleTask
import com.android.mcafee.common.event.ExistingPeriodicTaskPolicy
import com.android.mcafee.providers.ConfigManager
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.analytics.debug.McLogBroadcasterImpl
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.analytics.report.ReportHandler
import com.zenrivio.android.analytics.storage.preferences.AnalyticsStateManagerImpl
import com.zenrivio.android.debug.McLog
import com.zenrivio.solnovik.api.InitializationException
import com.zenrivio.solnovik.api.Track

import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** The analytics helpers the app calls as AnalyticsUtils.x. */
object AnalyticsUtils {
private const val TAG = "AnalyticsUtils"
const val CLIENT_ID = "client_id"
const val API_KEY = "x-api-key"
const val PROFILE_KONG_REALTIME_X_API_KEY = "profile_default_kong_realtime_json_x-api-key"
const val PROFILE_KONG_ROGUE_X_API_KEY = "profile_default_kong_rogue_json_x-api-key"
/**
 * Zero means no screen load has been started, and getScreenLoadTime then reports 0.
 */
var screenLoadStartTime: Long = 0
/**
 * Both flags start false. They are atomic so other threads read a consistent value.
 */
var isAnalyticsSDKInitialized = AtomicBoolean()
var isEulaAccepted = AtomicBoolean()

fun setScreenLoadStartTime() {
    screenLoadStartTime = System.currentTimeMillis()
}

fun clearAllUserAttributes() {
    val clearContext = Track.clearContext()
    McLog.d("AnalyticsClearContext","clearContext  $clearContext")
}
/**
 * Returns "on" only when the plan is available and the user is not existing. For example, (true,
 * false) gives "on", while (true, true) or (false, false) gives "off".
 */
fun getAdvancePlusPlanCohortValue( isAdvancePlusPlanAvailable : Boolean,isExistingUser : Boolean) : String{
    val cohortValue : String
    if(isAdvancePlusPlanAvailable && !isExistingUser){
        cohortValue = "on"
    }else{
        cohortValue = "off"
    }
    return cohortValue
}
/**
 * The "0.1" fallback is used only when the lookup throws NameNotFoundException. A null package
 * manager or version name instead yields the string "null" through Kotlin's nullable toString.
 */
fun getAppVersion(mContext : Application): String{
    return try {
        mContext.packageManager?.getPackageInfo(mContext.packageName, 0)?.versionName.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        McLog.w(TAG, "App version fetch failed", e)
        "0.1"
    }
}

fun getMoEngageId() :String{
    return Track.getMoEngageId()
}


/**
 * Reports elapsed milliseconds since the last setScreenLoadStartTime without resetting it. For
 * example, a start of 1000 read at 1750 gives 750. Reading repeatedly keeps growing until the
 * start is set again.
 */
fun getScreenLoadTime() : Long{
    return if(screenLoadStartTime == 0L){
        screenLoadStartTime
    }else{
        System.currentTimeMillis() - screenLoadStartTime
    }
}

/**
 * Returns true once the SDK is initialized and false only on InitializationException. Any other
 * exception propagates to the caller. isAnalyticsSDKInitialized turns true only after
 * initializeSDK and setLogBroadcaster both return.
 */
fun initSDK(context: Context, appStateManager: AppStateManager,configManager: ConfigManager) : Boolean {
    val analyticsManager = AnalyticsStateManagerImpl(context, appStateManager,configManager)
    try {
        val apiKeyMap : HashMap<String,String>  = HashMap()
        // The stored key is read only to log whether it is present. It is not placed in the map.
        val kongKey = analyticsManager.kongApiKey
        apiKeyMap[API_KEY] = "XYZ"
        apiKeyMap[CLIENT_ID] = appStateManager.cspClientId
        apiKeyMap[PROFILE_KONG_REALTIME_X_API_KEY] = analyticsManager.profileKongRealtimeXAPIKey
        apiKeyMap[PROFILE_KONG_ROGUE_X_API_KEY] = analyticsManager.profileKongRogueXAPIKey
        McLog.d("Analytics KONG", "Api key present: ${kongKey.isNotEmpty()}")
        Track.initializeSDK(context.applicationContext,apiKeyMap)
        McLog.d("AnalyticsInitSDKStatus", "initSDK done")
        Track.setLogBroadcaster(McLogBroadcasterImpl())
        isAnalyticsSDKInitialized.set(true)
        // The persisted flag is set after scheduling succeeds, so later launches skip
        // rescheduling. If scheduling throws, the flag stays false and the next init tries again.
        if(!analyticsManager.isUserAttributeUploadScheduled){
            scheduleUserAttributeUploadScheduler()
            analyticsManager.isUserAttributeUploadScheduled = true
        }
        return true
    } catch (exception: InitializationException) {
        McLog.d("AnalyticsInitSDKStatus", "Exception while initializing Sdk " + exception.exceptionMsg)
        return false
    }
}

/**
 * Returns screen-tracking state to its starting point: no previous screen and sequence id 0.
 */
fun resetScreenAnalyticsFields(){
    ReportHandler.setPreviousScreenName("")
    ReportHandler.setScreenSequenceId(0)
}
fun scheduleHeartbeatEvent(context : Context){
    // A 24-hour period under a fixed unique name. KEEP means repeated calls keep the first
    // enqueued job and its timing instead of replacing it.
    val periodicWorkRequest : PeriodicWorkRequest = PeriodicWorkRequest.Builder(ScheduledWorker::class.java, 24, TimeUnit.HOURS).build()
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("heart_beat_worker", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest )
}

fun scheduleUserAttributeUploadScheduler(){
    McLog.d(TAG, "Scheduling the User Attribute Scheduler")
    // 24 × 3600 × 1000 = 86,400,000 ms, one day. The key ties the schedule to
    // UserAttributeUploadWorker, which matches on the same NOTIFICATION_KEY.
    EventScheduleTask.getPeriodicScheduleBuilder(UserAttributeUploadWorker.NOTIFICATION_KEY,24L * 3600 * 1000)
            .setExistingPeriodicTaskPolicy(ExistingPeriodicTaskPolicy.KEEP)
            .applyAndPublish()
}
fun setClientId(context: Context,clientId:String){
    Track.setClientId(context,clientId)
}
fun setEmailIdToMoEngage(emailId : String){
    Track.setUserEmailId(emailId)
}

/**
 * Publishes two events. Only the first carries the session start time and antivirus status. Only
 * the second carries the affiliate client code. getAppVersion is evaluated separately for each
 * map.
 */
fun setSessionIdAttribute(mContext: Application,affid: String, productAffiliateId: String) {
    val context = HashMap<String, Any?>()
    context["userAttribute"] = ""
    context["it_session_start_time"] = System.currentTimeMillis()
    context["product_affiliate_id"] = productAffiliateId
    context["product_version"] = getAppVersion(mContext)
    context["product_antivirus_status"] = "enable"
    context["product_app_id"] = "m1a"
    SendAnalyticsEvent(context).publish()
    val moEngageContext = HashMap<String, Any?>()
    moEngageContext["userAttributeToMoE"] = ""
    moEngageContext["product_affiliate_client_code"] = affid
    moEngageContext["product_affiliate_id"] = productAffiliateId
    moEngageContext["product_version"] = getAppVersion(mContext)
    moEngageContext["product_app_id"] = "m1a"
    SendAnalyticsEvent(moEngageContext).publish()
}
}
