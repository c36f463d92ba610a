package com.zenrivio.android.commondb.vsm.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.ScanItem

@Dao
interface PendingScanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecord(obj: ScanItem)

    @Delete
    fun deleteRecord(obj: ScanItem)

    @Query("DELETE FROM pending_scan")
    fun deleteAllRecords()

    @Query("SELECT * FROM pending_scan")
    fun getAllRecords(): List<ScanItem>

    @Query("SELECT * FROM pending_scan where pkg = :pkg")
    fun getRecord(pkg: String): ScanItem?
}
