package com.android.mcafee.dagger

import javax.inject.Scope

/** One instance per [AppBusinessComponent]. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class AppBusinessScope
