package com.zenrivio.solnovik.profile

import android.content.Context
import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.data.TransportConfigUtils
import com.zenrivio.solnovik.data.profiles.TransportConfig
import com.zenrivio.solnovik.storage.EncryptedSharedPrefUtils
import com.zenrivio.solnovik.transformation.KeyMapUtils

/** What every sink plugin shares: the SDK's context, its profile's transport config and field mapping. */
open class ProfileBaseHelper {
    val context: Context
        get() = AnalyticsContext.getInstance().context

    fun getTransportConfig(profileName: String): TransportConfig? =
        TransportConfigUtils.getProfileData(profileName)?.transportConfig

    /** The hit with its fields renamed for profileName; null when nothing is left. */
    fun transform(profileName: String, eventData: HashMap<String, Any>): Map<String, Any>? =
        KeyMapUtils.transform(eventData, profileName).takeIf { it.isNotEmpty() }

    /** Adds the stored client id; false when there is none. */
    fun addClientID(eventData: HashMap<String, String>): Boolean {
        val clientId = EncryptedSharedPrefUtils.getString(context, "client_id", "")
        if (clientId.isEmpty()) return false
        eventData["client_id"] = clientId
        return true
    }
}
