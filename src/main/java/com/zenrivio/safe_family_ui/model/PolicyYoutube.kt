package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/** Whether YouTube's restricted mode is forced for the child. */
data class PolicyYoutube(
    @SerializedName("enabled")
    val enabled: Boolean
)
