package com.android.mcafee.activation.analytics.dagger

interface AnalyticsInformationManager {
    /** Fetches the analytics attributes of the user's subscription and stores them. */
    fun getAnalyticsInformation()
}
