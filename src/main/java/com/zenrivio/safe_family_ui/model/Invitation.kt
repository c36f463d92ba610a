/*
 * Gson wrapper that reads invitations from a top-level "data" JSON array.
 */
package com.zenrivio.safe_family_ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invitation(
    @SerializedName("data")
    val `data`: List<InvitationList>
)
