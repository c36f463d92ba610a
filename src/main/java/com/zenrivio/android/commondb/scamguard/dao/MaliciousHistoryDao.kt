package com.zenrivio.android.commondb.scamguard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity

/** The history of malicious messages, kept apart from the current list. */
@Dao
interface MaliciousHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSmsList(items: List<MaliciousHistoryUrEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSms(item: MaliciousHistoryUrEntity): Long

    @Query("DELETE FROM maliciousHistoryUrls WHERE timeStamp <= :timeStamp")
    fun deleteAllMessages(timeStamp: Long)

    @Query("SELECT * FROM maliciousHistoryUrls ORDER BY timeStamp DESC")
    fun getSmsList(): List<MaliciousHistoryUrEntity>
}
