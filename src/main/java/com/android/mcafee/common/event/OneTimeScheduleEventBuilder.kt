/*
 * Builds a scheduling request into an Event's data map. The schedule type, unique name,
 * existing-task policy and foreground info go straight into event.data, while the delay, retry
 * policy, constraints, tags and input data collect in mRequestJSONObject. apply() writes that
 * object as a string under "request", and publish() hands the event to its own publish(), so
 * request setters must run before apply(). Each setter returns the builder for chaining, and
 * calling one twice keeps the last value because JSONObject.put replaces it.
 */
package com.android.mcafee.common.event

import com.android.mcafee.eventsbus.Event
import org.json.JSONArray
import org.json.JSONObject

open class OneTimeScheduleEventBuilder(
    protected val event: Event,
    isOneTime: Boolean,
    notificationKey: String
) {
    companion object {
        const val FOREGROUND_NOTIFICATION_INFO = "foregroundInfo"
    }

    protected val mRequestJSONObject: JSONObject = JSONObject()

    init {
        // The flag chooses the type despite the class name: isOneTime = false stores "PERIODIC".
        event.data.put("scheduleType", if (isOneTime) ScheduleType.ONE_TIME.name else ScheduleType.PERIODIC.name)
        mRequestJSONObject.put("notificationKey", notificationKey)
    }

    fun setInitialDelay(initialDelay: Long): OneTimeScheduleEventBuilder {
        // A delay of 0 or less is dropped, so the key is absent rather than set to 0.
        if (initialDelay > 0){
            mRequestJSONObject.put("initialDelayInMillis", initialDelay)
        }
        return this
    }

    fun setRetryPolicy(type: RetryType, retryDelay: Long = -1) : OneTimeScheduleEventBuilder {
        mRequestJSONObject.put("retryPolicy", type.name)
        // With the default of -1 only the policy name is written, with no retry delay key.
        if (retryDelay > 0){
            mRequestJSONObject.put("retryDelayInMillis", retryDelay)
        }
        return this
    }

    fun setRequiredBatteryNotLow(requiredBatteryNotLow: Boolean) : OneTimeScheduleEventBuilder {
        mRequestJSONObject.put("requireBatteryNotLow", requiredBatteryNotLow)
        return this
    }

    fun setRequiredCharging(requiredCharging: Boolean) : OneTimeScheduleEventBuilder {
        mRequestJSONObject.put("requiresCharging", requiredCharging)
        return this
    }

    fun setRequiredDeviceIdle(requiredDeviceIdle: Boolean) : OneTimeScheduleEventBuilder {
        mRequestJSONObject.put("requiresDeviceIdle", requiredDeviceIdle)
        return this
    }

    fun setRequiredNetworkType(networkConstraint: NetworkConstraint) : OneTimeScheduleEventBuilder {
        mRequestJSONObject.put("requireNetworkType", networkConstraint.name)
        return this
    }

    fun setRequiredStorageNotLow(requiredStorageNotLow: Boolean) : OneTimeScheduleEventBuilder {
        mRequestJSONObject.put("requiresStorageNotLow", requiredStorageNotLow)
        return this
    }

    fun setUniqueName(uniqueName: String) : OneTimeScheduleEventBuilder {
        event.data.put("unique_name", uniqueName)
        return this
    }

    fun setTags(tags: List<String>) : OneTimeScheduleEventBuilder {
        val array = JSONArray()
        tags.forEach{ tag ->
            array.put(tag)
        }
        // An empty list still writes an empty array under "tags".
        mRequestJSONObject.put("tags", array)
        return this
    }

    fun setInputData(inputData: Map<String, String>) : OneTimeScheduleEventBuilder {
        val inputJson = JSONObject()
        inputData.forEach { entry ->
            inputJson.put(entry.key, entry.value)
        }
        // An empty map still writes an empty object under "inputData".
        mRequestJSONObject.put("inputData", inputJson)
        return this
    }

    fun setExistingOneTimeTaskPolicy(existingOneTimeTaskPolicy: ExistingOneTimeTaskPolicy): OneTimeScheduleEventBuilder {
        event.data.put("existingTaskPolicy", existingOneTimeTaskPolicy.name)
        return this
    }

    fun setForegroundASync(notificationInfo: SchedulerForegroundInfo): OneTimeScheduleEventBuilder {
        event.data.put(FOREGROUND_NOTIFICATION_INFO, notificationInfo.toJsonString())
        return this
    }

    fun apply() {
        // Serializes the object at this moment, so later changes to it need another apply() to
        // reach the event.
        event.data.put("request", mRequestJSONObject.toString())
    }

    fun applyAndPublish() {
        apply()
        publish()
    }

    fun publish() {
        event.publish()
    }
}
