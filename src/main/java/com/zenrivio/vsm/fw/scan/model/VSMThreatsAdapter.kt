package com.zenrivio.vsm.fw.scan.model

import android.content.Intent
import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the threats a scan broadcast or event carries: a JSON array of BaseThreat.toJson objects.
 * An empty or unreadable value gives no threats.
 */
class VSMThreatsAdapter(threatsJson: String?) {
    var isDetectionFromRTS: Boolean = false
        private set

    val vsmThreats: ArrayList<BaseThreat> = ArrayList()

    init {
        if (!threatsJson.isNullOrEmpty()) {
            try {
                val array = JSONArray(threatsJson)
                for (i in 0 until array.length()) {
                    BaseThreat.fromJson(array.getJSONObject(i))?.let { vsmThreats.add(it) }
                }
            } catch (e: JSONException) {
                vsmThreats.clear()
            }
        }
    }

    constructor(intent: Intent, key: String) : this(intent.getStringExtra(key)) {
        isDetectionFromRTS = intent.getBooleanExtra(KEY_FROM_RTS, false)
    }

    fun getVSMThreats(): List<BaseThreat> = vsmThreats

    companion object {
        const val KEY_FROM_RTS = "threat_from_rts_scan"

        @JvmStatic
        fun toJson(threats: List<BaseThreat>): String = JSONArray().also { a -> threats.forEach { a.put(it.toJson()) } }.toString()
    }
}
