package com.android.mcafee.orchestration

import androidx.lifecycle.LiveData

/** The progress of an orchestration, as a snapshot and as live data. */
interface OrchestrateDetailSource {
    val orchestrateDetail: OrchestrateDetail

    val orchestrateDetailAsLiveData: LiveData<OrchestrateDetail>
}
