package com.zenrivio.android.commondb.vsm.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.IgnoredFile

@Dao
interface IgnoredFileDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecord(obj: IgnoredFile)

    @Delete
    fun deleteRecord(obj: IgnoredFile): Int

    @Query("DELETE FROM ignored_files where infection_id = :infectionId")
    fun deleteRecord(infectionId: String): Int

    @Query("DELETE FROM ignored_files")
    fun deleteAllRecords()

    @Query("SELECT * FROM ignored_files")
    fun getAllRecords(): List<IgnoredFile>

    @Query("SELECT count(*) FROM ignored_files where infection_id = :infectionId")
    fun getRecordCount(infectionId: String): Int
}
