/*
 * Tracks real-time feature requests per feature as records holding an action, a pending status and
 * an exact-alarm flag. Every read and write locks the map. New requests are appended as pending.
 * Completion only flips status to false and never removes an entry, so the lists only grow. The
 * pending checks scan for entries whose status is still true.
 */
package com.android.mcafee.service

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RealTimeFeatureRequestHandler {

    private val requestsByFeature: MutableMap<RealTimeFeatures, MutableList<RealTimeFeatureRequestData>> = LinkedHashMap()
    fun addNewRequest(feature: RealTimeFeatures, action: String, isScheduledWithExactAlarm: Boolean) {
        synchronized(requestsByFeature) {
            requestsByFeature[feature].also { requestsData ->
                if (requestsData != null) {
                    // Exact-alarm requests are deduplicated. Adding (f, "a", true) twice while the
                    // first is still pending leaves one entry, whereas non-exact requests are
                    // always appended.
                    if(isScheduledWithExactAlarm) {
                        val existing = requestsData.firstOrNull { it.action == action &&  it.status && it.isScheduledWithExactAlarm}
                        if(existing == null) {
                            requestsData.add(RealTimeFeatureRequestData(action, true, true))
                        }
                    } else {
                        requestsData.add(RealTimeFeatureRequestData(action, true, false))
                    }

                } else {
                    requestsByFeature[feature] = mutableListOf(RealTimeFeatureRequestData(action, true, isScheduledWithExactAlarm))
                }
            }
        }
    }

    /**
     * Marks every entry of every feature as done, including entries that are already done.
     */
    fun completePendingRequests() {
        synchronized(requestsByFeature) {
            requestsByFeature.keys.forEach {
                requestsByFeature[it]?.forEach { requestStatus -> requestStatus.status = false }
            }
        }
    }

    fun completeRequestStatus(feature: RealTimeFeatures, action: String) {
        synchronized(requestsByFeature) {
            // Only the first pending entry with this action is completed. Two pending "a" entries
            // need two calls before the action stops being pending.
            requestsByFeature[feature]?.firstOrNull { it.action == action && it.status }?.also {
                it.status = false
            }
        }
    }

    fun isAnyRequestPending(): Boolean {
        synchronized(requestsByFeature) {
            return requestsByFeature.values.any { it.any { request-> request.status } }
        }
    }
    fun isRequestPending(feature: RealTimeFeatures): Boolean {
        synchronized(requestsByFeature) {
            // A feature that was never added yields false.
            return requestsByFeature[feature]?.any { it.status } == true
        }
    }
}
