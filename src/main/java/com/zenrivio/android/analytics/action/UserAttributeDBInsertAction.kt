package com.zenrivio.android.analytics.action

import android.app.Application

import com.android.mcafee.eventsbus.Event
import com.android.mcafee.eventsbus.actions.android.AndroidActionASync
import com.zenrivio.android.analytics.dagger.AnalyticsComponentProvider
import com.zenrivio.android.analytics.storage.database.AnalyticsDao
import com.zenrivio.android.analytics.storage.database.AnalyticsEntity
import com.zenrivio.android.storage.StorageEncryptor

import javax.inject.Inject

/**
 * Keeps the user attributes of a UserAttributeDBInsertEvent, encoded, for the daily upload by
 * UserAttributeUploadWorker; the "userAttributeToMoE" marker that routed them here is not kept.
 */
class UserAttributeDBInsertAction(application: Application, event: Event) :
    AndroidActionASync(application, event) {

    @Inject
    lateinit var analyticsDao: AnalyticsDao

    @Inject
    lateinit var mStorageEncryptor: StorageEncryptor

    override fun run() {
        super.run()
        (application as AnalyticsComponentProvider).getAnalyticsComponent().inject(this)
        for ((key, value) in event.data) {
            if (key != "userAttributeToMoE") {
                val text = value?.toString() ?: ""
                analyticsDao.insert(AnalyticsEntity(key, if (text.isEmpty()) text else mStorageEncryptor.encode(text)))
            }
        }
    }
}
