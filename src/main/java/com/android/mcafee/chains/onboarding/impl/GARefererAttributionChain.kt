package com.android.mcafee.chains.onboarding.impl

import android.os.Message
import com.android.mcafee.activation.installreferrer.GAInstallReferrerParser
import com.android.mcafee.chain.ChainError
import com.android.mcafee.chain.common.BaseChain
import com.android.mcafee.chains.events.EventFetchGAReferrer
import com.android.mcafee.eventsbus.Command
import com.zenrivio.android.analytics.event.SendAnalyticsEvent
import com.zenrivio.android.debug.McLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.LinkedHashMap

/**
 * This task always completes without an error, so a failed or skipped referrer fetch never stops
 * the chain.
 */
class GARefererAttributionChain : BaseChain() {

    companion object {
        const val NAME = "OnBoarding.GAAttribution"
        const val GA_FETCH_MESSAGE_RECEIVED = 100

        private fun sendUserAttributes(installReferrer: String?) {
            McLog.d("GA", "Sending UserAttributes")
            // A null or empty referrer sends no analytics event.
            if (installReferrer != null && !installReferrer.isEmpty()) {
                val attributes = LinkedHashMap<String, Any>()
                attributes["userAttribute"] = "userAttribute"

                val parser = GAInstallReferrerParser(installReferrer)
                // A UTM value the parser cannot find is sent as an empty string.
                val utmcampaign = parser.utmCampaign ?: ""
                val utmsource = parser.utmSource ?: ""

                McLog.d("GA", "Sending UserAttributes utm campaign:$utmcampaign, source:$utmsource")
                attributes["product_campaign_source"] = utmcampaign
                attributes["product_campaign_install_referrer"] = utmsource

                //Publishing the user attributes from install referrer
                Command.publish(SendAnalyticsEvent(attributes))
            }
        }
    }

    override fun getLogTag(): String {
        return "GA"
    }

    override fun getName(): String = NAME

    override fun handleReceivedMessage(aMessage: Message) {
        McLog.d(getTag(), "handleReceivedMessage:" + aMessage)
        when (aMessage.what) {
            GA_FETCH_MESSAGE_RECEIVED -> {
                // Only arg1 == 1 counts as success. Any other value is treated as a failed fetch.
                onGAMessageReceived(1 == aMessage.arg1, aMessage.obj)
            }
        }
    }

    private fun onGAMessageReceived(status: Boolean, failureReason: Any?) {
        McLog.d(getTag(), "onGAMessageReceived status:$status, failureReason:$failureReason")
        if (status) {
            //Referrer fetch succeeded, send its user attributes
            sendUserAttributesFromReferrer();
        }
        // notify completion as success no matter what the input status is.
        notifyChainCompleted(null)
    }

    /**
     * Try to fetch referrer's UTM from the store
     */
    private fun sendUserAttributesFromReferrer() {
        // With no custom context, no attributes are sent. The caller still notifies completion.
        val customChainContext = getCustomContext() ?: return
        val gaInstallReferrer = customChainContext.appStateManager.getGaInstallReferrer()
        val installReferrer = gaInstallReferrer?.getInstallReferrer()
        sendUserAttributes(installReferrer)
    }

    override fun executeTask(retryCount: Int): ChainError? {
        McLog.d(getTag(), "executeTask retryCount:" + retryCount)
        if (!needsGAReferrerFetch()) {
            // Send this completion asynchronously
            GlobalScope.async {
                McLog.d(getTag(), "executeTask: Notifying completed as already completed")
                notifyChainCompleted(null)
            }
        } else {
            // Publish an event to fetch the GA referrer
            McLog.d(getTag(), "executeTask: Published to execute GA Referrer fetch")
            Command.publish(EventFetchGAReferrer())
        }
        return null
    }

    /**
     * Check and verify whether App's referrer URL had been fetched already.
     * Return true to trigger a fetch
     */
    private fun needsGAReferrerFetch(): Boolean {
        // With no custom context, the stored state cannot be checked, so a fetch is requested.
        val customChainContext = getCustomContext() ?: return true
        // The disable flag takes priority over the stored referrer, so no fetch happens even when
        // none is stored.
        if (customChainContext.appStateManager.getAvoidGAInstallReferrer()) {
            McLog.d(getTag(), "Avoiding GA Referrer param fetching as it is disabled")
            return false
        }
        // Check on the app state manager to check if the app's referrer has been fetched already
        val referrer = customChainContext.appStateManager.getGaInstallReferrer()
        // A fetch is needed when no referrer is stored, or when the stored referrer string is
        // empty.
        referrer ?: return true
        return referrer.getInstallReferrer().isEmpty()
    }
}
