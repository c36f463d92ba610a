package com.android.mcafee.usermanagement.myaccount.deleteaccount

import java.io.Serializable

/** Body of the delete-account service request for one child user (CreateSR). */
data class DeleteChildAccountRequest(
    val childName: String = "",
    val childEmail: String = ""
) : Serializable
