package com.android.mcafee.common.utils

import com.google.gson.annotations.SerializedName

/** The users of the account as the user-management API lists them. */
data class UsersData(@SerializedName("data") val data: Users)

data class Users(@SerializedName("users") val users: List<User>)

data class Role(@SerializedName("roleName") val roleName: String)

data class Email(@SerializedName("emailAddress") val emailAddress: String)

/** One user of the account; the flags say how the delete-account list shows it. */
class User(
    @SerializedName("role") val role: Role,
    @SerializedName("emails") val emails: List<Email>
) {
    var isUIInteractionEnabled: Boolean = false
    var isCheckBoxEnabled: Boolean = false
    var selectionMode: Int = 0
}
