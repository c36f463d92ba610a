package com.android.mcafee.dashboard

import com.android.mcafee.features.Feature

/**
 * Class to be passed to the DashboardDialog handler in the callback. It should be important for
 * the callers to check the feature and dialogId to ensure that the handler event is meant
 * for them.
 */
data class DashboardDialogContext(
    val feature: Feature,
    val dialogId: Int,
    val any : Any?) {

    /**
     * Leaves out any, so contexts differing only in that payload share a key; dialogId 2 gives
     * "name-2".
     */
    val key: String
        get() {
            return "${feature.name}-${dialogId}"
        }

    override fun toString(): String {
        return "feature:$feature, id:$dialogId, any:$any"
    }
}
