/*
 * Gson maps an account lookup response into nested data classes: a data wrapper holds users, each
 * with email addresses, a role name and display flags.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class Users(@SerializedName("data") var data: Data) {
    data class Data(@SerializedName("users") var users: List<User>) {
        data class User(
            @SerializedName("emails") var emails: List<Email>,
            @SerializedName("role") var role: Role
        ) {
            // How the delete-account user list shows this user.
            var isUIInteractionEnabled: Boolean = false
            /**
             * Gson may skip property initializers here, so keep these defaults at false and 0.
             */
            var isCheckBoxEnabled: Boolean = false
            var selectionMode: Int = 0

            data class Email(@SerializedName("emailAddress") var emailAddress: String)
            data class Role(@SerializedName("roleName") var roleName: String)
        }

    }
}
