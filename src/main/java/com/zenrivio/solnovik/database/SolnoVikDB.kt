package com.zenrivio.solnovik.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ProfileThrottleEntity::class], version = 1, exportSchema = false)
abstract class SolnoVikDB : RoomDatabase() {
    abstract fun profileThrottleDao(): ProfileThrottleDao

    companion object {
        @Volatile
        private var instance: SolnoVikDB? = null

        fun getDatabase(context: Context): SolnoVikDB = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, SolnoVikDB::class.java, "solnovik.db")
                .build().also { instance = it }
        }
    }
}
