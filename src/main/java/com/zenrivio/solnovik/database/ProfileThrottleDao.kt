package com.zenrivio.solnovik.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ProfileThrottleDao {
    @Query("SELECT * from tb_profile WHERE profile = :profile")
    fun getProfileDetails(profile: String): ProfileThrottleEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(profile: ProfileThrottleEntity)

    @Update
    fun update(profile: ProfileThrottleEntity)
}
