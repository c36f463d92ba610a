/*
 * Moves events once from the CSP plugin's database into the Kong database. Each event is
 * decrypted, its profile name is mapped to the Kong equivalent, and it is inserted before its CSP
 * row is deleted. A shared-preferences flag marks the migration as done, and it is set before
 * copying starts, so later calls return immediately even if a copy was interrupted.
 */
package com.solnovik.pluginkong.data

import android.content.Context
import com.zenrivio.encryption.AES256Encryptor
import com.zenrivio.solnovik.internal.base.logging.AnalyticsLogging
import com.zenrivio.solnovik.storage.SharedPrefUtils

class CSPKongMigrator(private val context: Context) {
    private val tag = "CSPKongMigrator"
    private var cspDbManager : com.solnovik.plugincsp.data.DBManager? = null
    private var kongDbManager : com.solnovik.pluginkong.data.DBManager? = null

    /**
     * Only the two default CSP profiles are renamed; any other name passes through unchanged.
     */
    private fun toKongProfile(profile : String) : String {
        var profileName = profile
        if (profileName == "profile_default_csp_realtime_json") {
            profileName = "profile_default_kong_realtime_json"
        } else if (profileName == "profile_default_csp_rogue_json") {
            profileName = "profile_default_kong_rogue_json"
        }
        return profileName
    }

    /**
     * A failure to open the database is logged and leaves the manager null, which
     * migrateCSPDataToKong treats as no database.
     */
    private fun getCspDbManager() : com.solnovik.plugincsp.data.DBManager? {
        if(cspDbManager == null) {
            try {
                cspDbManager = com.solnovik.plugincsp.data.DBManager.getInstance(context)
            } catch (e :  Exception) {
                AnalyticsLogging.e(tag, e.message ?: e.toString())
            }
        }
        return cspDbManager
    }

    private fun getKongDbManager() : com.solnovik.pluginkong.data.DBManager? {
        if(kongDbManager == null) {
            try {
                kongDbManager = com.solnovik.pluginkong.data.DBManager.getInstance(context)
            } catch (e :  Exception) {
                AnalyticsLogging.e(tag, e.message ?: e.toString())
            }
        }
        return kongDbManager
    }

    private fun copyEventsToKong() {
        val bulkBatchSize = 200
        AnalyticsLogging.d(tag, "Migrate Data from CSP Database to Kong Database")

        SharedPrefUtils.setBoolean(context, "cspKongMigrated", true)
        val profiles = cspDbManager!!.allProfiles
        if(profiles.isEmpty()) {
            return
        }

        for (profile in profiles) {
            val eventCount = cspDbManager!!.getCountOnProfileType(profile)
            if(eventCount == 0) {
                continue
            }
            var toProfile = toKongProfile(profile)

            var deleteIds : ArrayList<String> = ArrayList<String>()
            AnalyticsLogging.d(tag, "Insert Events in Kong Database")

            // advance by the number of events actually moved in each batch
            var i = 0
            while (i < eventCount) {
                // Each call reads up to 200 events for the profile. Because the previous batch was
                // deleted, the next call returns the following ones; e.g. 450 events are moved as
                // 200, 200 and 50.
                val events = cspDbManager!!.getEventByProfile(bulkBatchSize, profile)

                events.forEach {
                    deleteIds.add(it.eventId.toString())
                    // Data is decrypted before insert, so the Kong row holds the plain event text.
                    val data = AES256Encryptor(context).decrypt(it.eventData)
                    kongDbManager!!.insertEvent(toProfile, data.toString(), "")
                }

                // Deletion follows insertion, so an event leaves CSP only after being written to
                // Kong.
                cspDbManager!!.deleteEvents(deleteIds)
                deleteIds.clear()
                AnalyticsLogging.d(tag, "Delete Events in CSP Database")

                i += events.size
            }

        }

    }

    fun migrateCSPDataToKong() {
        if(SharedPrefUtils.getBoolean(context, "cspKongMigrated", false)){
            AnalyticsLogging.d(tag, "Migration has been done before")
            return
        }
        getCspDbManager()
        getKongDbManager()

        // Stops without setting the flag when no CSP database exists, so the check repeats on the
        // next initialization.
        if(cspDbManager?.databaseExists() != true) {
            return
        }
        copyEventsToKong()
    }
    
}
