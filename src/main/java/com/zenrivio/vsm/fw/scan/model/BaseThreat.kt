package com.zenrivio.vsm.fw.scan.model

import org.json.JSONObject

/**
 * A threat as the UI shows it. threatId is the app's package name or the file's path;
 * infectedObjectUrl is the scan engine's id of the infected object, which the VSM actions take.
 */
open class BaseThreat(
    val threatId: String,
    val name: String,
    val infectedObjectName: String,
    val infectedObjectUrl: String,
    val infectedContentType: VSMContentType,
    val riskLevel: RISK,
    val category: Category = Category.of(riskLevel)
) {
    fun toJson(): JSONObject = JSONObject()
        .put(KEY_ID, threatId)
        .put(KEY_NAME, name)
        .put(KEY_OBJECT_NAME, infectedObjectName)
        .put(KEY_OBJECT_URL, infectedObjectUrl)
        .put(KEY_CONTENT_TYPE, infectedContentType.typeString)
        .put(KEY_RISK, riskLevel.name)

    override fun toString(): String = "BaseThreat($infectedObjectUrl, $name)"

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_NAME = "name"
        private const val KEY_OBJECT_NAME = "object_name"
        private const val KEY_OBJECT_URL = "object_url"
        private const val KEY_CONTENT_TYPE = "content_type"
        private const val KEY_RISK = "risk"

        /** Null for a threat of a content type the UI does not show. */
        @JvmStatic
        fun fromJson(json: JSONObject): BaseThreat? {
            val type = VSMContentType.getContentType(json.optString(KEY_CONTENT_TYPE)) ?: return null
            if (type == VSMContentType.WIFI) return WIFIThreat(json.optString(KEY_ID))
            return BaseThreat(json.optString(KEY_ID), json.optString(KEY_NAME), json.optString(KEY_OBJECT_NAME),
                json.optString(KEY_OBJECT_URL), type,
                RISK.values().firstOrNull { it.name == json.optString(KEY_RISK) } ?: RISK.HIGH)
        }
    }
}
