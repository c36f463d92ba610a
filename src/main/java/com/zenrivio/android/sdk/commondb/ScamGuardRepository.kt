/*
 * Declares the storage contract for scam detection: a token string, two separately stored
 * retention day counts, and a last scanned timestamp. It also covers three tables, total scam
 * counts, malicious URLs and malicious URL history. Each table has single and list inserts, reads
 * that are mostly keyed by timestamp or SMS type, and deletes keyed by timestamp.
 */
package com.zenrivio.android.sdk.commondb

import androidx.annotation.Keep

import com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity
import com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity
import com.zenrivio.android.commondb.scamguard.entity.TotalScamCountEntity

@Keep
interface ScamGuardRepository {
    /**
     * The nullable result means callers must handle the case where no token has been stored with
     * persistJwtToken.
     */
    fun getJwtToken(): String?

    fun persistJwtToken(jwt: String)

    fun insertDataListToTotalCountTable(totalScamCountEntity: List<TotalScamCountEntity>)

    fun insertDataToTotalCountTable(totalScamCountEntity: TotalScamCountEntity)

    @Throws(InterruptedException::class)
    fun fetchTotalCountSms(timeStamp: Long): Long

    fun deleteSmsFromTotalScamCountTable(timeStamp: Long)

    fun persistLastScannedMessageTimeStamp(timeStamp: Long)

    /**
     * This count is kept apart from persistDaysForDeletionForHistoryTable, so the two retention
     * values can differ.
     */
    fun persistDaysForDeletion(daysCount: Int)

    fun getDaysForDeletion(): Int?

    fun deleteAllMaliciousSmsOnTimeStamp(timeStamp: Long)

    /**
     * This overload filters only by timestamp, and the overload further down also filters by
     * smsType.
     */
    @Throws(InterruptedException::class)
    fun fetchSmsListFromMaliciousUrlTable(configurableTimeStampInMillis: Long): List<MaliciousUrlEntity>

    fun getLastScannedMessageTimeStamp(): Long?

    @Throws(InterruptedException::class)
    fun fetchTimeStampListFromMaliciousUrlTable(smsType: String): List<Long>

    fun insertDataListToMaliciousUrlTable(maliciousUrlItem: List<MaliciousUrlEntity>)

    @Throws(InterruptedException::class)
    fun fetchTotalScamMessages(timeStamp: Long): Long

    fun insertDataListToMaliciousHistoryTable(maliciousHistoryUrlItem: List<MaliciousHistoryUrEntity>)

    fun insertDataToMaliciousHistoryTable(maliciousHistoryUrlItem: MaliciousHistoryUrEntity)

    fun insertDataToMaliciousUrlTable(maliciousUrlItem: MaliciousUrlEntity)

    fun persistDaysForDeletionForHistoryTable(daysCount: Int)

    fun getDaysForDeletionForHistoryTable(): Int?

    fun deleteAllMessagesOnTimeStampFromMaliciousUrlHistoryTable(timeStamp: Long)

    @Throws(InterruptedException::class)
    fun fetchSmsListFromMaliciousUrlHistoryTable(): List<MaliciousHistoryUrEntity>

    /**
     * Takes a Set, so a timestamp passed twice collapses to one entry before the delete.
     */
    fun deleteMaliciousSmsOnTimeStamps(timeStamps: Set<Long>)

    @Throws(InterruptedException::class)
    fun fetchSmsListFromMaliciousUrlTable(configurableTimeStampInMillis: Long, smsType: String): List<MaliciousUrlEntity>

    /**
     * Returns row ids rather than entities, matched on both the timestamp and smsType.
     */
    fun getMaliciousUrlIds(targetTimeStamp: Long, smsType: String): List<Long>
}
