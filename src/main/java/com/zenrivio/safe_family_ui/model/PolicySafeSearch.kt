package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** Whether safe search is forced on the child's searches. */
data class PolicySafeSearch(
    @SerializedName("enabled")
    val enabled: Boolean
)
