package com.android.mcafee.dagger

import javax.inject.Scope

/** One instance per [FrameworkComponent]. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class FrameworkScope
