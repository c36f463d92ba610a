package com.solnovik.pluginkong.data

import org.json.JSONObject

/** Stores posted events until they are uploaded. */
class EventAggregator(private val dbManager: DBManager) {
    /** Stores the event of profileName; returns the number of its events now stored. */
    @Synchronized
    fun add(event: String, profileName: String): Int {
        val guid = try { JSONObject(event).optString("hit_guid") } catch (e: Exception) { "" }
        dbManager.insertEvent(profileName, event, guid)
        return dbManager.getCountOnProfileType(profileName)
    }
}
