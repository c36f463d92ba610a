/*
 * Acts on the uninstall-app dialog result on ON_RESUME and records the remaining threat count on
 * ON_DESTROY. A result is single-use: it is read from the back-stack entry's saved state and
 * removed at once. With a non-empty URL, it publishes analytics and asks the scan handler to
 * delete the app threat for that URL.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.analytics.AVScreenCardAnalytics
import com.zenrivio.vsm.fw.scan.VSMScanHandler

/**
 * Picks up the result of the uninstall-app dialog when the list screen resumes and
 * stores the remaining threat count when it is destroyed.
 */
class UninstallAppObserver(private val entry: NavBackStackEntry, private val fragment: ThreatsListFragment) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(
                "uninstall_app_key"
            )
        ) {
            val bundle = entry.savedStateHandle.get<Bundle>(
                "uninstall_app_key")
            entry.savedStateHandle.remove<Bundle>("uninstall_app_key")
            val threatInfectedUrl = (bundle as Bundle).getString("threatInfectedObjectUrl", "")
            if (threatInfectedUrl.isNotEmpty()) {
                // The activity is fetched before any work; requireActivity throws if the fragment
                // is not attached.
                val context =  fragment.requireActivity()
                McLog.d("ThreatListFragment",
                    " threatInfectedUrl is: $threatInfectedUrl")
                val threatInfectedItem = fragment.selectedThreat
                // Only the remediation event needs a selected threat; the popup analytics and the
                // deletion below run even when there is none.
                if (threatInfectedItem != null) {
                    val threatCategory = threatInfectedItem!!.category
                    fragment.sendThreatRemediationEvent("application_threat",
                        threatCategory?.name.toString(),
                        threatInfectedItem.threatId,
                        "application",
                        threatInfectedItem.name,
                        threatInfectedItem.riskLevel.toString(),
                        "uninstall",
                        threatInfectedItem.infectedObjectName)

                }
                val avScreenCardAnalytics = AVScreenCardAnalytics(
                    eventName = "uninstall_app_popup",
                    sourceName = "protection",
                    card = "popup",
                    label = "uninstall_app_popup",
                )
                avScreenCardAnalytics.publish()
                // The app threat is deleted by the dialog's URL, not by the selected threat's
                // fields.
                VSMScanHandler(context).deleteAppThreat(context, threatInfectedUrl!!)
            }
        }else if(event == Lifecycle.Event.ON_DESTROY){
                // When the fragment is destroyed, the size of its current threat list is stored as
                // the onboarding threat count. For example, with two threats left, 2 is saved.
                fragment.mAppStateManager
                    .setOnboardThreatCount(fragment.threats.size)
        }
    }
}
