package com.zenrivio.vsm.fw.scan.model

import android.content.Context
import android.content.pm.PackageManager
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj
import com.zenrivio.sdk.vsm.scan.VSMThreat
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
    val category: Category = Category.of(riskLevel),
    val threatType: VSMThreat.TYPE = VSMThreat.TYPE.UNKNOWN,
    /** When the threat's object came on the device (app install, file change); 0 when unknown. */
    val recorderTime: Long = 0L
) {
    fun toJson(): JSONObject = JSONObject()
        .put(KEY_ID, threatId)
        .put(KEY_NAME, name)
        .put(KEY_OBJECT_NAME, infectedObjectName)
        .put(KEY_OBJECT_URL, infectedObjectUrl)
        .put(KEY_CONTENT_TYPE, infectedContentType.typeString)
        .put(KEY_RISK, riskLevel.name)
        .put(KEY_TYPE, threatType.name)

    override fun toString(): String = "BaseThreat($infectedObjectUrl, $name)"

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_NAME = "name"
        private const val KEY_OBJECT_NAME = "object_name"
        private const val KEY_OBJECT_URL = "object_url"
        private const val KEY_CONTENT_TYPE = "content_type"
        private const val KEY_RISK = "risk"
        private const val KEY_TYPE = "type"

        /**
         * The threats the scan engine found in one object, as the UI shows them; an app is named by
         * its label. Threats in content the UI does not show (messages) are left out.
         */
        @JvmStatic
        fun fromInfectedObj(context: Context, obj: VSMInfectedObj): List<BaseThreat> = obj.threats.orEmpty().mapNotNull { threat ->
            val type = VSMContentType.getContentType(threat.infectedObjType) ?: return@mapNotNull null
            val id = threat.infectedObjID
            val objectName = if (type == VSMContentType.APP) appLabel(context, id) else id
            val risk = RISK.values().firstOrNull { it.name == threat.riskLevel?.name } ?: RISK.HIGH
            BaseThreat(id, threat.name, objectName, id, type, risk, Category.of(risk), threat.type ?: VSMThreat.TYPE.UNKNOWN,
                recorderTime(context, type, id))
        }

        private fun recorderTime(context: Context, type: VSMContentType, id: String): Long = try {
            if (type == VSMContentType.APP) context.packageManager.getPackageInfo(id, 0).firstInstallTime
            else java.io.File(id).lastModified()
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }

        private fun appLabel(context: Context, packageName: String): String = try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }

        /** Null for a threat of a content type the UI does not show. */
        @JvmStatic
        fun fromJson(json: JSONObject): BaseThreat? {
            val type = VSMContentType.getContentType(json.optString(KEY_CONTENT_TYPE)) ?: return null
            if (type == VSMContentType.WIFI) return WIFIThreat(json.optString(KEY_ID))
            val risk = RISK.values().firstOrNull { it.name == json.optString(KEY_RISK) } ?: RISK.HIGH
            return BaseThreat(json.optString(KEY_ID), json.optString(KEY_NAME), json.optString(KEY_OBJECT_NAME),
                json.optString(KEY_OBJECT_URL), type, risk, Category.of(risk),
                VSMThreat.TYPE.values().firstOrNull { it.name == json.optString(KEY_TYPE) } ?: VSMThreat.TYPE.UNKNOWN)
        }
    }
}
