package com.zenrivio.vsm.ui.fragments

/**
 * Deletes the filtered threats once the delete-all dialog has been confirmed.
 */
internal class DeleteAllPositiveClickListener(
    private val fragment: ThreatsListFragment,
    private val filteredThreat: ThreatsListFragment.ThreatList
) {
    /**
     * Runs only after the user confirms, and deletes the list captured when this listener was
     * built.
     */
    fun run() {
        fragment.deleteFileThreats2(filteredThreat)
    }
}
