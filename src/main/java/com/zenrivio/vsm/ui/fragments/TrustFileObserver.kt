/*
 * Consumes the one-shot result of the keep-file dialog from a back-stack entry's saved state when
 * the list screen resumes. For a non-empty infected-object URL, it reports a "keep" remediation
 * event for the fragment's selected threat and then shows the keep confirmation.
 */
package com.zenrivio.vsm.ui.fragments

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import com.zenrivio.android.debug.McLog
import com.zenrivio.vsm.ui.utils.Utils

/**
 * Picks up the result of the keep-file dialog when the list screen resumes.
 */
class TrustFileObserver(private val entry: NavBackStackEntry, private val fragment: ThreatsListFragment) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(
                "trust_file_key"
            )
        ) {
            val bundle =
                entry.savedStateHandle.get<Bundle>("trust_file_key")
            // The key is removed straight after it is read, so each dialog result is acted on only
            // once across resumes.
            entry.savedStateHandle.remove<Bundle>("trust_file_key")
            val threatInfectedUrl = (bundle as Bundle).getString("threatInfectedObjectUrl", "")
            if (threatInfectedUrl.isNotEmpty()) {
                McLog.d("ThreatListFragment",
                    " threatInfectedUrl is: $threatInfectedUrl")
                // Both the event and the confirmation use the fragment's selection; the URL only
                // decides whether anything runs.
                val threatInfectedItem = fragment.selectedThreat
                if (threatInfectedItem != null) {
                    val threatCategory = threatInfectedItem!!.category
                    // This sends the threat's name as the fifth argument, while the delete path
                    // sends the file name taken from infectedObjectName there.
                    fragment.sendThreatRemediationEvent("file_threat",
                        threatCategory?.name.toString(),
                        threatInfectedItem.threatId,
                        "file",
                        threatInfectedItem.name,
                        threatInfectedItem.riskLevel.toString(),
                        "keep",
                        Utils().getFileName(threatInfectedItem.infectedObjectName))
                    fragment.showKeepFileConfirmation(threatInfectedItem!!)
                }
            }
        }
    }
}
