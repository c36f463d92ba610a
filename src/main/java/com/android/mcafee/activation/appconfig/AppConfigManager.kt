/*
 * Contract for requesting app configuration from sign-in state, optional affId, locale and plan
 * classification, a cache mode and a subscription-switch flag.
 */
package com.android.mcafee.activation.appconfig

import com.android.mcafee.common.event.APIInvokeCacheMode

interface AppConfigManager {
    fun getAppConfig(
        isAfterSignIn: Boolean,
        affId: String? = null,
        locale: String? = null,
        planClassification: String? = null,
        apiCacheMode: APIInvokeCacheMode,
        switchSubscription: Boolean = false
    )
}
