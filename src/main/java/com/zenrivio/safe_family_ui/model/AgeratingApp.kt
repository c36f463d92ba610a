/*
 * Gson binds the JSON key "class", a Kotlin keyword, onto classX beside OsXXX.
 */
package com.zenrivio.safe_family_ui.model

import com.google.gson.annotations.SerializedName

data class AgeratingApp(
    @SerializedName("os")
    val os: OsXXX,
    @SerializedName("class")
    val classX: String
)
