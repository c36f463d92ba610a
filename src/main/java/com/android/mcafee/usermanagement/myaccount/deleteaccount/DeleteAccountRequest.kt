package com.android.mcafee.usermanagement.myaccount.deleteaccount

import java.io.Serializable

/** Body of the delete-account service request for the admin (the contact whose account goes). */
data class DeleteAccountRequest(
    val contactFullName: String = "",
    val contactMail: String = ""
) : Serializable
