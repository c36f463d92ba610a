/*
 * Gson model of one invitation record: sender, recipient and medium, association status, the
 * receiver's role id, role name, nickname and birth date, and creation and expiry times.
 */
package com.zenrivio.safe_family_ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class InvitationList(
    @SerializedName("invitationRefID")
    var invitationRefID: String,
    @SerializedName("senderUserRefID")
    var senderUserRefID: String,
    @SerializedName("invitationSentTo")
    var invitationSentTo: String,
    @SerializedName("invitationMedium")
    var invitationMedium: String,
    @SerializedName("associationStatus")
    var associationStatus: String,
    @SerializedName("receiverRoleID")
    var receiverRoleID: Int,
    @SerializedName("nickName")
    var nickName: String,
    @SerializedName("createdBy")
    var createdBy: String,
    @SerializedName("createdTime")
    var createdTime: Long,
    @SerializedName("expiryDate")
    var expiryDate: Long,
    @SerializedName("receiverDOB")
    var receiverDOB: String,
    @SerializedName("receiverRole")
    var receiverRole: String
)
