package com.zenrivio.android.commondb.vsm.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.ScannedApp

@Dao
interface ScannedAppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecord(scannedApp: ScannedApp)

    @Query("Delete FROM scanned_apps where pkg = :pkg")
    fun deleteRecord(pkg: String)

    @Query("DELETE FROM scanned_apps")
    fun deleteAllRecords()

    @Query("SELECT * FROM scanned_apps where pkg = :pkg and file_size = :fileSize and last_modified = :lastModified and engine_ver = :engineVer ")
    fun getRecord(pkg: String, fileSize: Long, lastModified: Long, engineVer: String): ScannedApp?

    @Query("SELECT * FROM scanned_apps")
    fun getAllRecords(): List<ScannedApp>
}
