/*
 * Carries a nullable association status and receiver reference ID, which Gson reads and writes
 * under those JSON keys.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

class DeclineInvitationModel(

    @SerializedName("associationStatus")
    var status: String?,

    @SerializedName("receiverUserRefID")
    var userID: String?

)
