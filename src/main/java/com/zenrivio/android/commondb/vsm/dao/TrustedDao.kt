package com.zenrivio.android.commondb.vsm.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zenrivio.android.sdk.commondb.model.TrustedApp

@Dao
interface TrustedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRecord(trustedApp: TrustedApp)

    @Query("DELETE FROM trusted_app where pkg = :pkg")
    fun deleteRecord(pkg: String)

    @Query("DELETE FROM trusted_app")
    fun deleteAllRecords()

    @Query("SELECT * FROM trusted_app where pkg = :pkg")
    fun getRecord(pkg: String): TrustedApp?

    @Query("SELECT * FROM trusted_app")
    fun getAllRecords(): List<TrustedApp>
}
