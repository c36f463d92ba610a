package com.android.mcafee.activation.featuresmetadata.actions

import android.app.Application
import com.android.mcafee.activation.common.SyncApi
import com.android.mcafee.activation.common.enqueueText
import com.android.mcafee.activation.dagger.ActivationComponentProvider
import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.android.mcafee.storage.AppStateManager
import com.zenrivio.android.debug.McLog
import javax.inject.Inject

/** EventSyncFeaturesMetadata: fetches the features' metadata and stores it ("features_metadata"). */
class ActionFeaturesMetadata(application: Application, event: Event) : AndroidActionASync(application, event) {
    @Inject
    lateinit var mSyncApi: SyncApi

    @Inject
    lateinit var mAppStateManager: AppStateManager

    override fun run() {
        super.run()
        (application as ActivationComponentProvider).getActivationComponent().inject(this)
        enqueueText(mSyncApi.getFeaturesMetadata(), { mAppStateManager.setString("features_metadata", it) },
            { code, message -> McLog.d("ActionFeaturesMetadata", "failed $code $message") })
    }
}
