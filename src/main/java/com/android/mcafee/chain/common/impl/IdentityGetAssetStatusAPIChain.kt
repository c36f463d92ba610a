/*
 * Runs the identity asset-status step, which fetches asset status only when email monitoring is
 * visible and the post-registration flag in the shared chain output is not yet set. executeTask
 * injects the FeatureManager, checks both conditions, and then either publishes
 * IdentityGetAssetEvent or queues a no-error completion on the shared background handler.
 * handleAssetStatusResponse is reached through a message with what 450 and may send an analytics
 * event for a non-empty asset list. It then always sets the post-registration flag and NAME to
 * true and completes without error.
 */
package com.android.mcafee.chain.common.impl

import android.os.Message

import androidx.compose.runtime.internal.StabilityInferred

import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.common.event.IdentityGetAssetEvent
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.android.mcafee.dagger.FrameworkComponentProvider
import com.android.mcafee.features.Feature
import com.android.mcafee.features.FeatureManager
import com.zenrivio.android.concurrent.BackgroundWorker
import com.zenrivio.android.debug.McLog

import java.util.HashMap

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class IdentityGetAssetStatusAPIChain : BaseChain() {

    companion object {
        const val NAME = "API.IDPGetAssetStatus"
        const val IDP_ASSET_STATUS_API_RESPONSE_RECEIVED = 450
        const val REPORT_USER_ATTRIBUTE = "userAttribute"
        const val FIELD_PRODUCT_ID_PRODUCTION_STATUS = "product_idprotection_status"
        const val LAUNCH_POST_REGISTRATION_ENABLED = "launch_post_registration_enabled"
    }

    @Inject
    lateinit var mFeatureManager: FeatureManager

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(tag, "handleReceivedMessage what:" + aMessage.what + ", msg:" + aMessage)
        when (aMessage.what) {
            IDP_ASSET_STATUS_API_RESPONSE_RECEIVED -> handleAssetStatusResponse(aMessage)
        }
    }

    override fun getLogTag(): String {
        return NAME
    }

    override fun getName(): String {
        return NAME
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(tag, "executeTask retryCount:$retryCount")
        (mChainContext.context as FrameworkComponentProvider).provideFrameworkComponent().inject(this)
        val completePostRegistrationTask =
            mChainContext.chainOutput.getBoolean(LAUNCH_POST_REGISTRATION_ENABLED) ?: false

        val emailMonitoring = mFeatureManager.isFeatureVisible(Feature.EMAIL_MONITORING)
        McLog.d(
            tag,
            "executeTask: completePostRegistrationTask:$completePostRegistrationTask, emilMonitoring:$emailMonitoring"
        )
        if (!completePostRegistrationTask && emailMonitoring) {
            IdentityGetAssetEvent().publish()
        } else {
            // Completion is posted to the shared handler rather than called inline inside
            // executeTask.
            BackgroundWorker.getSharedHandler().post { notifyChainCompleted(null) }
        }
        return null
    }

    private fun handleAssetStatusResponse(aMessage: Message) {
        McLog.d(tag, "Response received status:" + aMessage.arg1 + ", obj:" + aMessage.obj)

        // A failure status skips only the analytics check, and the step still completes without
        // error below.
        if (1 == aMessage.arg1) {
            val result = aMessage.obj as? String
            if (result != null) {
                val results = result.split("|")
                if (results.isNotEmpty() && results.size > 1) {
                    val emailAssetList = results[1]
                    if (emailAssetList.isNotBlank()) {
                        // For "ok|{}" nothing is sent, while a second part holding a non-empty
                        // asset array sends the event. Text after a further "|" is not read.
                        if (emailAssetList != "{}" && emailAssetList != "{\"assets\":[]}") {
                            publishSendAnalyticsEvent()
                        }
                    }
                }
            }
        }
        // Once this flag is set, a later run of this step with the same chain output skips the API
        // call and completes at once.
        mChainContext.chainOutput.outputMap[LAUNCH_POST_REGISTRATION_ENABLED] = true
        mChainContext.chainOutput.outputMap[NAME] = true
        McLog.d(tag, "Response received: notifyChainCompleted:true")
        notifyChainCompleted(null)
    }

    private fun publishSendAnalyticsEvent() {
        val eventMap: MutableMap<String, Any> = HashMap()
        eventMap[REPORT_USER_ATTRIBUTE] = ""
        eventMap[FIELD_PRODUCT_ID_PRODUCTION_STATUS] = "enable"
        val sendAnalyticsEvent = SendAnalyticsEvent(eventMap)
        sendAnalyticsEvent.publish()
    }
}
