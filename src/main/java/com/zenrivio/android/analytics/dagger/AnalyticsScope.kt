package com.zenrivio.android.analytics.dagger

import javax.inject.Scope

/** Objects shared inside one AnalyticsComponent. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AnalyticsScope
