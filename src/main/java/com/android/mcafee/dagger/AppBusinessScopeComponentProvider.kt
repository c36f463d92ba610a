package com.android.mcafee.dagger

/** Implemented by the Application: hands out the one [AppBusinessComponent]. */
interface AppBusinessScopeComponentProvider {
    fun getAppBusinessComponent(): AppBusinessComponent
}
