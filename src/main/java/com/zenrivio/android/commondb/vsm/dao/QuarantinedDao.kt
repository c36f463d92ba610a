package com.zenrivio.android.commondb.vsm.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.QuarantinedThreat

@Dao
interface QuarantinedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecord(obj: QuarantinedThreat)

    @Query("Delete FROM quarantined where pkg = :pkg")
    fun deleteRecord(pkg: String)

    @Query("DELETE FROM quarantined")
    fun deleteAllRecords()

    @Query("SELECT * FROM quarantined")
    fun getAllRecords(): List<QuarantinedThreat>

    @Query("SELECT * FROM quarantined where pkg = :pkg")
    fun getRecord(pkg: String): QuarantinedThreat?
}
