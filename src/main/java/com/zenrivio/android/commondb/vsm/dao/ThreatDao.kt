package com.zenrivio.android.commondb.vsm.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Update
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.Threat

@Dao
interface ThreatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecord(threat: Threat)

    @Delete
    fun deleteRecord(threat: Threat)

    @Update
    fun updateRecord(threat: Threat)

    @Query("DELETE FROM threat")
    fun deleteAllRecords()

    @Query("SELECT rowid FROM threat where content_type = :contentType and content_id = :contentId and threat_type = :threatType and threat_name = :threatName and threat_path = :threatPath ")
    fun getRecordID(contentType: String?, contentId: String?, threatType: String?, threatName: String?, threatPath: String?): Long?

    @Query("SELECT * FROM threat")
    fun getAllRecords(): List<Threat>
}
