/*
 * Declares the Room database of three scam-guard entity tables at schema version 2, and Room
 * generates its implementation and its three DAO accessors.
 */
package com.zenrivio.android.commondb.scamguard

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zenrivio.android.commondb.scamguard.dao.MaliciousDao
import com.zenrivio.android.commondb.scamguard.dao.MaliciousHistoryDao
import com.zenrivio.android.commondb.scamguard.dao.TotalCountDao
import com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity
import com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity
import com.zenrivio.android.commondb.scamguard.entity.TotalScamCountEntity

/**
 * ScamGuardDbUtils registers a migration only for version 1 to 2, so a version raised without a
 * matching migration drops and recreates every table.
 */
@Database(
    entities =
        [MaliciousUrlEntity::class, TotalScamCountEntity::class, MaliciousHistoryUrEntity::class],
    version = 2
)
abstract class ScamDataBase : RoomDatabase() {
    abstract fun maliciousDao(): MaliciousDao

    abstract fun totalCountDao(): TotalCountDao

    abstract fun maliciousHistoryDao(): MaliciousHistoryDao
}
