package com.zenrivio.android.analytics.dagger

/** Implemented by the Application, which owns the analytics component. */
interface AnalyticsComponentProvider {
    fun getAnalyticsComponent(): AnalyticsComponent
}
