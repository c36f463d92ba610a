package com.solnovik.plugincsp.upload

import android.content.Context
import com.solnovik.pluginkong.data.CSPKongMigrator
import com.zenrivio.solnovik.utils.SingletonHolder

/**
 * Upload of the events the CSP sink stored. That sink is retired: its events move to the Kong
 * database and go out with Kong's upload.
 */
class EventsUploadManager private constructor(private val context: Context) {
    fun uploadEvents() {
        CSPKongMigrator(context).migrateCSPDataToKong()
        com.solnovik.pluginkong.upload.EventsUploadManager.getInstance(context).uploadEvents()
    }

    companion object : SingletonHolder<EventsUploadManager, Context>(::EventsUploadManager)
}
