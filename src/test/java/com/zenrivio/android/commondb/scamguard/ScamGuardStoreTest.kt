package com.zenrivio.android.commondb.scamguard

import android.app.Application
import com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity
import com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity
import com.zenrivio.android.sdk.commondb.DBSdkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** L3: malicious URL hits kept in the scam-guard store, counted and aged out by their time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScamGuardStoreTest {
    private fun hit(messageId: Long, time: Long) =
        MaliciousUrlEntity(0, messageId, "", "", "http://phishing.example/$messageId", time, "url")

    @Test
    fun hitsAreStoredCountedAndAgedOut() {
        val store = DBSdkManager.getScamGuardRepository(RuntimeEnvironment.getApplication())
        store.insertDataListToMaliciousUrlTable(listOf(hit(1, 1_000), hit(2, 2_000)))
        store.insertDataToMaliciousUrlTable(hit(3, 3_000))
        store.insertDataToMaliciousHistoryTable(MaliciousHistoryUrEntity(0, 3, "", "", "http://phishing.example/3", 3_000, "url"))

        // Counts and lists take the hits after the cutoff, newest first.
        assertEquals(2L, store.fetchTotalScamMessages(1_000))
        assertEquals(listOf(3L, 2L), store.fetchSmsListFromMaliciousUrlTable(1_000, "url").map { it.messageId })
        assertEquals(listOf(1_000L, 2_000L, 3_000L), store.fetchTimeStampListFromMaliciousUrlTable("url").sorted())

        // Ageing out removes hits at or before the cutoff; the history keeps its copy.
        store.deleteAllMaliciousSmsOnTimeStamp(2_000)
        assertEquals(listOf(3L), store.fetchSmsListFromMaliciousUrlTable(0).map { it.messageId })
        assertEquals(listOf(3L), store.fetchSmsListFromMaliciousUrlHistoryTable().map { it.messageId })
    }
}
