/*
 * Gson data model for a user response: the top-level JSON object holds a "data" object with
 * profile fields and lists of accounts and emails, each mapped to a nested class. Each property is
 * bound to its JSON key by @SerializedName, so renaming a Kotlin property does not change parsing.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

/**
 * Holds only the "data" object.
 */
data class User(
    @SerializedName("data")
    var `data`: Data
) {
    /**
     * profileRefID is read as an Int while the other reference IDs are Strings, so the JSON must
     * carry a number for it; dateOfBirth stays an unparsed string.
     */
    data class Data(
        @SerializedName("accounts")
        var accounts: List<Account>,
        @SerializedName("userRefID")
        var userRefID: String,
        @SerializedName("profileRefID")
        var profileRefID: Int,
        @SerializedName("globalRefID")
        var globalRefID: String,
        @SerializedName("authRefID")
        var authRefID: String,
        @SerializedName("countryCode")
        var countryCode: String,
        @SerializedName("cultureCode")
        var cultureCode: String,
        @SerializedName("dateOfBirth")
        var dateOfBirth: String,
        @SerializedName("passwordType")
        var passwordType: String,
        @SerializedName("status")
        var status: String,
        @SerializedName("emails")
        var emails: List<Email>
    ) {
        /**
         * One entry of the accounts list, with its role and creation details.
         */
        data class Account(
            @SerializedName("accountRefID")
            var accountRefID: String,
            @SerializedName("accountType")
            var accountType: String,
            @SerializedName("roleName")
            var roleName: String,
            @SerializedName("createdBy")
            var createdBy: String,
            @SerializedName("createdTime")
            var createdTime: Long,
            @SerializedName("userNickName")
            var userNickName: String
        )

        /**
         * A user may have several emails; isPrimary and isVerified are per-entry flags, and
         * nothing in this class limits how many entries are marked primary.
         */
        data class Email(
            @SerializedName("id")
            var id: Int,
            @SerializedName("emailAddress")
            var emailAddress: String,
            @SerializedName("isVerified")
            var isVerified: Boolean,
            @SerializedName("isPrimary")
            var isPrimary: Boolean,
            @SerializedName("createdBy")
            var createdBy: String,
            @SerializedName("createdTime")
            var createdTime: Long
        )
    }
}
