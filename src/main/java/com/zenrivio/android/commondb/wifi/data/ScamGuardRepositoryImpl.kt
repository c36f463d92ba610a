package com.zenrivio.android.commondb.wifi.data

import com.zenrivio.android.commondb.scamguard.ScamGuardConstants
import com.zenrivio.android.commondb.scamguard.dao.MaliciousDao
import com.zenrivio.android.commondb.scamguard.dao.MaliciousHistoryDao
import com.zenrivio.android.commondb.scamguard.dao.TotalCountDao
import com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity
import com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity
import com.zenrivio.android.commondb.scamguard.entity.TotalScamCountEntity
import com.zenrivio.android.sdk.commondb.CommonDataRepository
import com.zenrivio.android.sdk.commondb.ScamGuardRepository
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Scam guard data: messages and counts in the scam database, settings in the common data
 * repository. Database work runs on one worker thread (Room refuses the main thread) and the
 * caller waits for it; an interrupted wait throws InterruptedException.
 */
class ScamGuardRepositoryImpl(
    private val maliciousDao: MaliciousDao,
    private val totalCountDao: TotalCountDao,
    private val maliciousHistoryDao: MaliciousHistoryDao,
    private val commonDataRepository: CommonDataRepository
) : ScamGuardRepository {

    private val dbThread = Executors.newSingleThreadExecutor { r -> Thread(r, "ScamGuardDb").apply { isDaemon = true } }

    private fun <T> onDb(block: () -> T): T = try {
        dbThread.submit(Callable { block() }).get()
    } catch (e: ExecutionException) {
        throw e.cause ?: e
    }

    override fun getJwtToken(): String? = commonDataRepository.getString(ScamGuardConstants.JWT)
    override fun persistJwtToken(jwt: String) = commonDataRepository.persistString(ScamGuardConstants.JWT, jwt)

    override fun insertDataListToTotalCountTable(totalScamCountEntity: List<TotalScamCountEntity>) =
        onDb { totalCountDao.insert(totalScamCountEntity) }

    override fun insertDataToTotalCountTable(totalScamCountEntity: TotalScamCountEntity) =
        onDb { totalCountDao.insert(totalScamCountEntity) }

    override fun fetchTotalCountSms(timeStamp: Long): Long = onDb { totalCountDao.getTotalScannedMessagesCount(timeStamp) }
    override fun deleteSmsFromTotalScamCountTable(timeStamp: Long) = onDb { totalCountDao.deleteTotalCount(timeStamp) }

    override fun persistLastScannedMessageTimeStamp(timeStamp: Long) =
        commonDataRepository.persistLong(ScamGuardConstants.LAST_SCANNED_MSG_TIMESTAMP, timeStamp)

    override fun getLastScannedMessageTimeStamp(): Long? =
        commonDataRepository.getLong(ScamGuardConstants.LAST_SCANNED_MSG_TIMESTAMP)

    override fun persistDaysForDeletion(daysCount: Int) =
        commonDataRepository.persistInt(ScamGuardConstants.CONFIGURED_DAYS_FOR_DELETION, daysCount)

    override fun getDaysForDeletion(): Int? = commonDataRepository.getInt(ScamGuardConstants.CONFIGURED_DAYS_FOR_DELETION)

    override fun persistDaysForDeletionForHistoryTable(daysCount: Int) =
        commonDataRepository.persistInt(ScamGuardConstants.CONFIGURED_DAYS_FOR_DELETION_HISTORY_TABLE, daysCount)

    override fun getDaysForDeletionForHistoryTable(): Int? =
        commonDataRepository.getInt(ScamGuardConstants.CONFIGURED_DAYS_FOR_DELETION_HISTORY_TABLE)

    override fun deleteAllMaliciousSmsOnTimeStamp(timeStamp: Long) = onDb { maliciousDao.deleteAllMessages(timeStamp) }

    override fun fetchSmsListFromMaliciousUrlTable(configurableTimeStampInMillis: Long): List<MaliciousUrlEntity> =
        onDb { maliciousDao.getSmsList(configurableTimeStampInMillis) }

    override fun fetchSmsListFromMaliciousUrlTable(configurableTimeStampInMillis: Long, smsType: String): List<MaliciousUrlEntity> =
        onDb { maliciousDao.getSmsList(configurableTimeStampInMillis, smsType) }

    override fun fetchTimeStampListFromMaliciousUrlTable(smsType: String): List<Long> =
        onDb { maliciousDao.getSmsTimeStampList(smsType) }

    override fun insertDataListToMaliciousUrlTable(maliciousUrlItem: List<MaliciousUrlEntity>) =
        onDb { maliciousDao.insertSmsList(maliciousUrlItem) }

    override fun insertDataToMaliciousUrlTable(maliciousUrlItem: MaliciousUrlEntity) {
        onDb { maliciousDao.insertSms(maliciousUrlItem) }
    }

    override fun fetchTotalScamMessages(timeStamp: Long): Long = onDb { maliciousDao.getTotalScamMsgCount(timeStamp) }

    override fun insertDataListToMaliciousHistoryTable(maliciousHistoryUrlItem: List<MaliciousHistoryUrEntity>) =
        onDb { maliciousHistoryDao.insertSmsList(maliciousHistoryUrlItem) }

    override fun insertDataToMaliciousHistoryTable(maliciousHistoryUrlItem: MaliciousHistoryUrEntity) {
        onDb { maliciousHistoryDao.insertSms(maliciousHistoryUrlItem) }
    }

    override fun deleteAllMessagesOnTimeStampFromMaliciousUrlHistoryTable(timeStamp: Long) =
        onDb { maliciousHistoryDao.deleteAllMessages(timeStamp) }

    override fun fetchSmsListFromMaliciousUrlHistoryTable(): List<MaliciousHistoryUrEntity> =
        onDb { maliciousHistoryDao.getSmsList() }

    override fun deleteMaliciousSmsOnTimeStamps(timeStamps: Set<Long>) = onDb { maliciousDao.deleteOnTimeStamps(timeStamps) }

    override fun getMaliciousUrlIds(targetTimeStamp: Long, smsType: String): List<Long> =
        onDb { maliciousDao.getMaliciousIds(targetTimeStamp, smsType) }
}
