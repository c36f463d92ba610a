package com.zenrivio.solnovik.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** Rule of one attribute (data item) as the configuration JSON gives it. */
class AttributeConfig(
    @SerializedName("rule") val ruleName: String? = null,
    @SerializedName("meta") val meta: JsonElement? = null,
    @SerializedName("onError") val onError: JsonElement? = null,
    @SerializedName("onMismatch") val onMismatch: JsonElement? = null
) {
    val isValidMetaValue: Boolean
        get() = meta != null && !meta.isJsonNull

    fun getValueAsString(value: JsonElement?, default: String): String = when {
        value == null || value.isJsonNull -> default
        value.isJsonPrimitive -> value.asString
        else -> value.toString()
    }
}
