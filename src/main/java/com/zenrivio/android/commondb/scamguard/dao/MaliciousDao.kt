/*
 * Room access to the maliciousUrls table of flagged SMS rows: reads take rows newer than a
 * caller-given millisecond cutoff, and deletes prune by exact timestamps or by age.
 */
package com.zenrivio.android.commondb.scamguard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity

@Dao
interface MaliciousDao {

    /**
     * Strict > cutoff, so a row stamped exactly at the cutoff is excluded; newest first.
     */
    @Query("SELECT * FROM maliciousUrls WHERE timestamp > :thirtyDaysAgoMillis ORDER BY timeStamp DESC")
    fun getSmsList(thirtyDaysAgoMillis: Long): List<MaliciousUrlEntity>

    /**
     * Same window, one type only, ordered by messageId instead of time.
     */
    @Query("SELECT * FROM maliciousUrls WHERE timestamp > :thirtyDaysAgoMillis and type =:smsType ORDER BY messageId DESC")
    fun getSmsList(thirtyDaysAgoMillis: Long, smsType: String): List<MaliciousUrlEntity>

    @Query("SELECT timeStamp FROM maliciousUrls where type = :smsType")
    fun getSmsTimeStampList(smsType: String): List<Long>

    @Query("SELECT COUNT(*) FROM maliciousUrls WHERE timeStamp > :timeStamp")
    fun getTotalScamMsgCount(timeStamp: Long): Long

    @Insert
    fun insertSms(item: MaliciousUrlEntity): Long

    @Insert
    fun insertSmsList(item: List<MaliciousUrlEntity>)

    /**
     * Every row matching any listed timestamp is removed.
     */
    @Query("DELETE FROM maliciousUrls WHERE timeStamp IN (:timeStamps)")
    fun deleteOnTimeStamps(timeStamps: Set<Long>)

    @Query("DELETE FROM maliciousUrls WHERE timeStamp <= :timeStamp")
    fun deleteAllMessages(timeStamp: Long)

    /**
     * Inclusive >= here, unlike the strict > of getSmsList.
     */
    @Query("SELECT messageId FROM maliciousUrls WHERE timeStamp >= :targetTimeStamp and type = :smsType")
    fun getMaliciousIds(targetTimeStamp: Long, smsType: String): List<Long>
}
