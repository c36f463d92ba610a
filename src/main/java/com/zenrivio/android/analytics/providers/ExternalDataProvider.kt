package com.zenrivio.android.analytics.providers

/** What analytics needs to know from the rest of the app. */
interface ExternalDataProvider {
    fun isEulaAccepted(): Boolean
}
