/*
 * Reads Kong tuning values from the global config for the "kong" profile. A missing or zero value
 * falls back to a fixed default, e.g. an absent eventThreshold yields a batch size of 150. The
 * object also stores a per-app "policy called" flag in shared preferences and reads the client id
 * from encrypted preferences.
 */
package com.solnovik.pluginkong.data

import android.content.Context
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.data.AnalyticsDictionaryHelper
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils
import com.zenrivio.solnovik.storage.SharedPrefUtils

object PluginProperties {

    private val policyCalledPrefix = "policy.called."

    fun isPolicyCalled(context: Context, appID:String):Boolean{
        // Builds the key as prefix, a space, then the app id, the same key setPolicyCalled writes.
        return SharedPrefUtils.getBoolean(context,policyCalledPrefix+" "+appID,false)
    }

    fun setPolicyCalled(context: Context, appID:String){
        SharedPrefUtils.setBoolean(context, "$policyCalledPrefix $appID", true)
    }


    /**
     * File size in bytes after which file is uploaded to server
     */
    fun getFileSize() : Int{
        val value =
            AnalyticsDictionaryHelper.getGlobalConfigForProfile("kong", "eventSize")
        if(value != null && value !=0 ) return value
        // The default is 5242880 bytes, which is 5 MiB.
        return 5242880
    }

    /**
     * count after which events are forced uploaded
     */
    fun getEventUploadCountSize() : Int {
        val value = AnalyticsDictionaryHelper.getGlobalConfigForProfile("kong", "eventBatchSize")
        if(value != null && value != 0) return value
            // The default is 150 events.
            return 150
    }

    /**
     * time duration after which recurring events are sent on server
     */
    fun getRecurringEventUploadTimeMinutes() : Long{
        val value = AnalyticsDictionaryHelper.getGlobalConfigForProfile("kong", "eventUploadTimeMins")
        AnalyticsLogging.d("PluginProperties","Upload time :$value")
        if (value != null && value != 0)
            return value.toLong()
            return 1407L
    }

    /**
     * every 'n' second check if there is any event to send to server
     */
    fun getUploadIntervalSec() : Int{
        val value = AnalyticsDictionaryHelper.getGlobalConfigForProfile("kong", "schedulerInterval")
        AnalyticsLogging.d("PluginProperties","Upload Interval :$value")
        if (value != null && value != 0)
            return value
            // The default is 180 seconds.
            return 180
    }

    /**
     * The threshold used by post to trigger a foreground upload; a missing or zero value gives
     * 150.
     */
    fun getBatchCountSize() : Int{
        val value = AnalyticsDictionaryHelper.getGlobalConfigForProfile("kong", "eventThreshold")
        if(value != null && value != 0)
            return value
            return 150
    }

    fun getClientID(mContext: Context): String? {
        // Reads with the context held by AnalyticsContext and returns an empty string when no id
        // is stored.
        var clientID = EncryptedSharedPrefUtils.getString(AnalyticsContext.getInstance().context, "client_id", "")
        return clientID

    }
}
