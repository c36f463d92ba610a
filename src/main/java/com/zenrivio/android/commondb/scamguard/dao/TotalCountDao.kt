/*
 * Keeps one totalScamCount row per scanned message, so counting rows newer than a cutoff gives how
 * many messages were scanned in that window.
 */
package com.zenrivio.android.commondb.scamguard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.commondb.scamguard.entity.TotalScamCountEntity

@Dao
interface TotalCountDao {

    @Insert
    fun insert(totalScamCountEntity: TotalScamCountEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(totalScamCountEntity: List<TotalScamCountEntity>)

    /**
     * Inclusive <=, the exact complement of the strict > count below.
     */
    @Query("DELETE FROM totalScamCount WHERE timeStamp <= :timeStamp")
    fun deleteTotalCount(timeStamp: Long)

    @Query("SELECT COUNT(*) FROM totalScamCount WHERE timeStamp > :timeStamp")
    fun getTotalScannedMessagesCount(timeStamp: Long): Long

}
