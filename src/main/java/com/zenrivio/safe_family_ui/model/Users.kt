package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these nested classes from the "data" → "users" → "emails"/"role" JSON keys, as
 * returned by SafeFamilyAPI.getAccountData.
 */
data class Users(@SerializedName("data") var data: Data) {
    data class Data(@SerializedName("users") var users: List<User>) {
        data class User(
            @SerializedName("emails") var emails: List<Email>,
            @SerializedName("role") var role: Role
        ) {
            data class Email(@SerializedName("emailAddress") var emailAddress: String)
            data class Role(@SerializedName("roleName") var roleName: String)
        }

    }
}
