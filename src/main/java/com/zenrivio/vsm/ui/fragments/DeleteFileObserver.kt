/*
 * Consumes the one-shot result that the delete-file dialog stores in a back-stack entry's saved
 * state, acting on it only when the list screen resumes. A result is handled only when it carries
 * a non-empty infected-object URL and the fragment still has a selected threat. In that case it
 * reports a "delete" remediation event and then asks the fragment to show the delete confirmation.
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
 * Picks up the result of the delete-file dialog when the list screen resumes.
 */
class DeleteFileObserver(private val entry: NavBackStackEntry, private val fragment: ThreatsListFragment) :
    LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && entry.savedStateHandle.contains(
                "delete_file_key"
            )
        ) {
            val bundle = entry.savedStateHandle.get<Bundle>(
                "delete_file_key")
            // Removing the key right after reading it consumes the result, so later ON_RESUME
            // events do not repeat the event and the confirmation.
            entry.savedStateHandle.remove<Bundle>("delete_file_key")
            val threatInfectedUrl = (bundle as Bundle).getString("threatInfectedObjectUrl", "")
            // A missing URL falls back to the empty default, and then nothing happens.
            if (threatInfectedUrl.isNotEmpty()) {
                McLog.d("ThreatListFragment",
                    " threatInfectedUrl is: $threatInfectedUrl")
                // The threat acted on is the fragment's current selection, not one looked up by
                // the URL; the URL only gates and gets logged.
                val threatInfectedItem = fragment.selectedThreat
                if (threatInfectedItem != null) {
                    val threatCategory = threatInfectedItem!!.category
                    // If the category is null, its name is sent as the text "null", because
                    // toString is called on the nullable result.
                    fragment.sendThreatRemediationEvent("file_threat",
                        threatCategory?.name.toString(),
                        threatInfectedItem.threatId,
                        "file",
                        Utils().getFileName(threatInfectedItem.infectedObjectName),
                        threatInfectedItem.riskLevel.toString(),
                        "delete",
                        Utils().getFileName(threatInfectedItem.infectedObjectName))
                    fragment.showDeleteFileConfirmation(threatInfectedItem!!)
                }
            }
        }
    }
}
