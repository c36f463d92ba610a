/*
 * Refreshes the access token in the background and reports the outcome through the event's live
 * data, as a bundle whose "status" is "success" or "failure". Injection happens inside run, so the
 * token provider can only be used after that step.
 */
package com.android.mcafee.ui.framework.action

import android.app.Application

import androidx.core.os.bundleOf

import com.android.mcafee.dagger.AppBusinessScopeComponentProvider
import com.android.mcafee.eventsbus.events.android.EventWithLiveData
import com.android.mcafee.sdk.eventbus.actions.AndroidActionASyncWithLiveData
import com.zenrivio.oauth.tokenproviders.AccessTokenFactory

import javax.inject.Inject

class ActionRefreshToken(application: Application, eventLiveData: EventWithLiveData)
    : AndroidActionASyncWithLiveData(application, eventLiveData) {
    /**
     * Filled by the injection in run. Reading it before run has executed throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var tokenProvider : AccessTokenFactory;
    override fun run() {
        (getApplication() as AppBusinessScopeComponentProvider)
                .getAppBusinessComponent().inject(this);
        super.run();
        val result = tokenProvider.accessTokenProvider.refreshToken()
        // A null or empty refresh result is treated as failure. Any other string counts as
        // success.
        if(!result.isNullOrEmpty()) {
            val data = bundleOf(
                "status" to "success",
            )
            // postValue may be called off the main thread, and observers receive the bundle on the
            // main thread.
            liveData.postValue(data)
        }else{
            val data = bundleOf(
                "status" to "failure",
            )
            liveData.postValue(data)
        }
    }
}
