package com.android.mcafee.util

import android.content.Context
import com.google.gson.Gson
import org.json.JSONObject

object JSONUtil {

    /** A JSON file of the app's assets, parsed into the given class. */
    fun <T> readJsonFromFile(context: Context, fileName: String, type: Class<T>): T =
        context.assets.open(fileName).bufferedReader().use { Gson().fromJson(it, type) }

    /** The text of a JSON file of the app's assets, read through the class loader (the APK's assets/). */
    fun readJSONFromAssets(fileName: String): String {
        val stream = JSONUtil::class.java.classLoader?.getResourceAsStream("assets/$fileName")
            ?: throw java.io.FileNotFoundException(fileName)
        return stream.bufferedReader().use { it.readText() }
    }

    /** The top-level properties of a JSON object as text; blank or malformed JSON gives an empty map. */
    fun getJSONPropertiesMap(json: String?): Map<String, String> {
        if (json.isNullOrBlank()) return emptyMap()
        return try {
            val jsonObject = JSONObject(json)
            jsonObject.keys().asSequence().associateWith { jsonObject.get(it).toString() }
        } catch (e: org.json.JSONException) {
            emptyMap()
        }
    }

    /** The stored custom claims (a JSON object) as claim name to value. */
    fun getCustomClaimsJSONPropertiesMap(customClaimsJson: String?): Map<String, String> =
        getJSONPropertiesMap(customClaimsJson)
}
