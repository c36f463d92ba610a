package com.zenrivio.core.storage;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The enforcement SDK's Room database: the applications it knows with their status.
 */
@Database(entities = {ApplicationsDetailsData.class}, version = 1, exportSchema = false)
public abstract class EnforcementSDKDatabase extends RoomDatabase {

    public abstract ApplicationsDetailsDao applicationsSummaryDao();
}
