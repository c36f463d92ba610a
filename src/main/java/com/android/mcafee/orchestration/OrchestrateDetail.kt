package com.android.mcafee.orchestration

/** Where an orchestration stands, with the code and message of its last failure. */
data class OrchestrateDetail(
    var orchestrationStatus: OrchestrationStatus,
    var code: String? = null,
    var message: String? = null
) {
    fun isProgress(): Boolean = orchestrationStatus == OrchestrationStatus.PROGRESS

    fun isWaiting(): Boolean = orchestrationStatus == OrchestrationStatus.WAITING
}
