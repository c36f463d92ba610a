package com.zenrivio.android.commondb.wifi.data

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import net.sqlcipher.database.SupportFactory
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * SQLCipher ships its native library for Android devices only, none for this JVM host, as the framework's
 * own natives are missing here too. Under Robolectric its Room factory opens the database through
 * Robolectric's SQLite instead, unencrypted (robolectric.properties names this shadow for every test).
 */
@Implements(SupportFactory::class)
class ShadowSupportFactory {
    @Implementation
    fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
