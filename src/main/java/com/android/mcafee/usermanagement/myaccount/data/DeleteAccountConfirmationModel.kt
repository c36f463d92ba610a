package com.android.mcafee.usermanagement.myaccount.data

/** An account whose deletion was requested, as listed under "deletion in progress". */
data class DeleteAccountConfirmationModel(
    val name: String = "",
    val email: String = "",
    val role: String = ""
)
