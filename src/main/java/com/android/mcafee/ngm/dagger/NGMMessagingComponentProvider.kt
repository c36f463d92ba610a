package com.android.mcafee.ngm.dagger

/** Implemented by the Application: hands out the one [NGMMessagingComponent]. */
interface NGMMessagingComponentProvider {
    fun getNGMMessagingComponent(): NGMMessagingComponent
}
