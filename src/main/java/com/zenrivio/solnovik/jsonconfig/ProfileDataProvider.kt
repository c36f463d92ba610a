/*
 * Parses a JSON source into Profiles with Gson, registering custom deserializers for Profiles and
 * TransportConfig, and keeps the result for getData. Both isValid overloads store the parsed value
 * and return true, or log any exception message and return false. A successful isValid must come
 * before getData, and a later failed one leaves the previous Profiles in place.
 */
package com.zenrivio.solnovik.jsonconfig

import com.google.gson.GsonBuilder
import com.zenrivio.solnovik.data.IDataProvider
import com.zenrivio.solnovik.data.profiles.ProfileDeserializer
import com.zenrivio.solnovik.data.profiles.Profiles
import com.zenrivio.solnovik.data.profiles.TransportConfig
import com.zenrivio.solnovik.data.profiles.TransportConfigDeserializer
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import java.io.InputStreamReader

class ProfileDataProvider : IDataProvider {

    private val TAG: String = ProfileDataProvider::class.java.simpleName

    /**
     * Reading this before a successful parse throws UninitializedPropertyAccessException.
     */
    private lateinit var profiles: Profiles

    override fun isValid(dataSource: InputStreamReader): Boolean {

        return try {
            profiles = getProfileBuilder().create().fromJson(dataSource, Profiles::class.java)
            true
        } catch (e: Exception) {
            // The logger is skipped when the exception has no message, so such failures show only
            // as the false result.
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }
    }

    override fun getData(): Profiles {
        return profiles
    }

    override fun isValid(dataSource: String): Boolean {
        return try {
            profiles = getProfileBuilder().create().fromJson(dataSource, Profiles::class.java)
            true

        } catch (e: Exception) {
            val message = e.message
            if (message != null) {
                AnalyticsLogging.e(TAG, message)
            }
            false
        }

    }

    private fun getProfileBuilder() : GsonBuilder {
        val builder = GsonBuilder()
        // Gson uses TransportConfigDeserializer wherever it has to build a TransportConfig.
        builder.registerTypeAdapter(TransportConfig::class.java, TransportConfigDeserializer())
        builder.registerTypeAdapter(Profiles::class.java, ProfileDeserializer())
        builder.setPrettyPrinting()
        return builder
    }

    override fun getFileName(): String {
        return "profile.json"
    }
}
