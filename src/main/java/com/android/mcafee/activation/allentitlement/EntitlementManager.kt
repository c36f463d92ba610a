package com.android.mcafee.activation.allentitlement

interface EntitlementManager {
    /** Fetches the features the user is entitled to and updates the feature definitions. */
    fun syncAllEntitlement()
}
