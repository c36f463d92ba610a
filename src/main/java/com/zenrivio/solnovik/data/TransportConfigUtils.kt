package com.zenrivio.solnovik.data

import com.zenrivio.solnovik.AnalyticsContext
import com.zenrivio.solnovik.data.profiles.ProfileData

object TransportConfigUtils {
    fun getProfileData(profileName: String): ProfileData? = try {
        AnalyticsContext.getInstance().jsonConfiguration.profiles.profiles[profileName]
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    fun getTransportConfigForProfile(profileName: String): HashMap<String, Any>? =
        getProfileData(profileName)?.transportConfig?.map
}
