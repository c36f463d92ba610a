/*
 * Consumes the one-shot result that the trust-app dialog leaves in a back-stack entry's saved
 * state, once the list screen resumes. A non-empty infected-object URL leads to one
 * "trust_apps_popup" analytics event, whose fields depend on whether the fragment's scan came from
 * a smart scan. The fragment is then asked to show the trust confirmation for that URL.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVScreenCardAnalytics
import com.zenrivio.vsm.ui.model.VSMScanTriggerType

/**
 * Picks up the result of the trust-app dialog when the list screen resumes.
 */
class TrustAppObserver(private val entry: NavBackStackEntry, private val fragment: ThreatsListFragment) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(
                "trust_app_key"
            )
        ) {
            val bundle = entry.savedStateHandle.get<Bundle>(
                "trust_app_key")
            // Removing the key makes the result single-use, so a later resume does not publish the
            // event or show the confirmation again.
            entry.savedStateHandle.remove<Bundle>("trust_app_key")
            // A null bundle is skipped here, so an empty result under the key is ignored.
            if (bundle != null) {
                val threatInfectedUrl = bundle.getString("threatInfectedObjectUrl", "")
                if (threatInfectedUrl.isNotEmpty()) {
                    McLog.d("ThreatListFragment",
                        " threatInfectedUrl is: $threatInfectedUrl")

                    // The trigger type is compared as a string against the SMART_SCAN constant's
                    // text, so any other value, including null, takes the popup branch.
                    if (fragment.scanTriggerType == VSMScanTriggerType.SMART_SCAN.toString()) {
                        val avScreenCardAnalytics: AVScreenCardAnalytics = AVScreenCardAnalytics(
                            eventName = "trust_apps_popup",
                            sourceTitle = "smart_scan",
                            sourceName = "protection",
                            section = "dashboard_card",
                            card = "details",
                            label = "trust_apps_popup",
                            trustedApp = true,
                            protectionType = "antivirus",
                        )
                        avScreenCardAnalytics.publish()
                    }else{
                        // Outside a smart scan, only event name, source name, card "popup" and
                        // label are set, and the other fields keep their constructor defaults.
                        val avScreenCardAnalytics: AVScreenCardAnalytics =
                            AVScreenCardAnalytics(
                                eventName = "trust_apps_popup",
                                sourceName = "protection",
                                card = "popup",
                                label = "trust_apps_popup"
                            )
                        avScreenCardAnalytics.publish()
                    }

                    // Unlike the file observers, this one passes the URL itself and does not use
                    // the fragment's selected threat.
                    fragment.showTrustAppConfirmation(threatInfectedUrl!!)
                }
            }
        }
    }
}
