package com.zenrivio.android.commondb.scamguard

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrivio.android.commondb.scamguard.config.AppConfig
import com.zenrivio.android.commondb.scamguard.config.CipherFactoryUtil
import com.zenrivio.android.commondb.scamguard.config.McSQLCipherHelper
import com.zenrivio.android.debug.McLog
import com.zenrivio.android.storage.DefaultEncryptionKeyGenerator
import java.io.File
import net.sqlcipher.database.SupportFactory

/**
 * Owns the single ScamDataBase. It opens the file with a passphrase derived from AppConfig key
 * material, and never without the cipher.
 */
object ScamGuardDbUtils {
    const val SCAM_DB_DB_VERSION_1: Int = 1
    const val SCAM_DB_DB_VERSION_2: Int = 2

    private var database: ScamDataBase? = null

    /**
     * The application context keeps the database from holding on to an Activity. Version 1 is
     * upgraded by migration1To2; any other gap recreates the database empty.
     */
    private fun buildDatabaseBuilder(context: Context): RoomDatabase.Builder<ScamDataBase> {
        val appContext = context.applicationContext
        return Room.databaseBuilder(appContext, ScamDataBase::class.java, "ScamGuardDB")
            .addMigrations(migration1To2)
            .fallbackToDestructiveMigration()
    }

    /**
     * Adds a type column to maliciousUrls, creates maliciousHistoryUrls from those rows, and
     * rebuilds totalScamCount with only id and timeStamp.
     */
    private val migration1To2: Migration =
        object : Migration(SCAM_DB_DB_VERSION_1, SCAM_DB_DB_VERSION_2) {
            val maliciousUrlTemp = "maliciousUrlsTemp"
            val maliciousUrls = "maliciousUrls"
            val maliciousHistoryUrls = "maliciousHistoryUrls"
            val totalScamCountTemp = "totalScamCountTemp"
            val totalScamCount = "totalScamCount"

            override fun migrate(database: SupportSQLiteDatabase) {

                McLog.d("ScamDatabase", "migrate db 1 to 2")
                // A failing statement is logged and rethrown, and every statement after it is
                // skipped.
                try {
                    /** Rebuilds maliciousUrls with a type column.
                     * 1. Create a temp table for maliciousUrls
                     * 2. Copy data into the temp table from maliciousUrls
                     * 3. Drop maliciousUrls table
                     * 4. Rename the temp table to maliciousUrls
                     */
                    val migrationQuery1 =
                        "CREATE TABLE IF NOT EXISTS " +
                            maliciousUrlTemp +
                            " (id INTEGER PRIMARY KEY NOT NULL, messageId INTEGER NOT NULL, mobileNumber TEXT NOT NULL, contactName TEXT NOT NULL, smsMessage TEXT NOT NULL, timeStamp INTEGER NOT NULL," +
                            " type TEXT NOT NULL DEFAULT 'sms')"
                    // type is left out of the column list, so each copied row gets the default
                    // 'sms'.
                    val migrationQuery2 =
                        "INSERT INTO " +
                            maliciousUrlTemp +
                            " (id, messageId, mobileNumber, contactName, smsMessage, timeStamp)" +
                            " SELECT id, messageId, mobileNumber, contactName, smsMessage, timeStamp FROM " +
                            maliciousUrls
                    // The drop has to follow the copy, and the rename needs the old name to be
                    // free.
                    val migrationQuery3 = "DROP TABLE $maliciousUrls"
                    val migrationQuery4 =
                        "ALTER TABLE " +
                            maliciousUrlTemp +
                            "  RENAME TO " +
                            maliciousUrls
                    database.execSQL(migrationQuery1)
                    database.execSQL(migrationQuery2)
                    database.execSQL(migrationQuery3)
                    database.execSQL(migrationQuery4)

                    /**
                     * 1. Create the maliciousHistoryUrls table
                     * 2. Copy data into it from maliciousUrls table
                     * */
                    val migrationQuery5 =
                        "CREATE TABLE IF NOT EXISTS " +
                            maliciousHistoryUrls +
                            " (id INTEGER PRIMARY KEY NOT NULL, messageId INTEGER NOT NULL, mobileNumber TEXT NOT NULL, contactName TEXT NOT NULL, smsMessage TEXT NOT NULL, timeStamp INTEGER NOT NULL," +
                            " type TEXT NOT NULL DEFAULT 'sms')"
                    // This runs after the rename, so it reads the rebuilt maliciousUrls. Ids are
                    // kept and every history row starts with type 'sms'.
                    val migrationQuery6 =
                        "INSERT INTO " +
                            maliciousHistoryUrls +
                            " (id, messageId, mobileNumber, contactName, smsMessage, timeStamp)" +
                            " SELECT id, messageId, mobileNumber, contactName, smsMessage, timeStamp FROM " +
                            maliciousUrls
                    database.execSQL(migrationQuery5)
                    database.execSQL(migrationQuery6)

                    /**
                     * Rebuilds the totalScamCount table.
                     * 1. Create a new temp table
                     * 2. Copy data from old table using the column name
                     * 3. Delete old table
                     * 4. Rename the temp table to the old table name
                     */
                    val migrationQuery7 =
                        "CREATE TABLE IF NOT EXISTS " +
                            totalScamCountTemp +
                            " (id INTEGER PRIMARY KEY NOT NULL, timeStamp INTEGER NOT NULL)"
                    // Only id and timeStamp survive; any other column of the old totalScamCount is
                    // lost with the dropped table.
                    val migrationQuery8 =
                        "INSERT INTO " +
                            totalScamCountTemp +
                            " (id, timeStamp)" +
                            " SELECT id, timeStamp FROM " +
                            totalScamCount
                    val migrationQuery9 = "DROP TABLE $totalScamCount"
                    val migrationQuery10 =
                        "ALTER TABLE " +
                            totalScamCountTemp +
                            "  RENAME TO " +
                            totalScamCount
                    database.execSQL(migrationQuery7)
                    database.execSQL(migrationQuery8)
                    database.execSQL(migrationQuery9)
                    database.execSQL(migrationQuery10)
                } catch (exception: Exception) {
                    McLog.d(
                        "ScamDatabase",
                        "exception while migrating scam db " + exception.message
                    )
                    throw exception
                }
            }
        }

    /**
     * Blocks the calling thread for 200 ms. An interruption ends the wait early and is only
     * logged.
     */
    private fun waitBriefly() {
        McLog.d("ScamDatabase", "Waiting")
        try {
            // Short pause before the database is created
            Thread.sleep(200)
            McLog.d("ScamDatabase", "Waiting done")
        } catch (e: Exception) {
            McLog.d("ScamDatabase", "Waiting exception:" + e.message)
            McLog.e("ScamDatabase", "error: " + e.message)
        }
    }

    /**
     * Returns the cached database. On the first call it waits, derives the passphrase from the
     * "scam_guard_k_storage" key file, and opens the database through initializeDb.
     */
    fun getInstance(context: Context): ScamDataBase {
        val db =
            database
                ?: run {
                    waitBriefly()
                    val keyStoreFileName = "scam_guard_k_storage"
                    val enKey =
                        DefaultEncryptionKeyGenerator(AppConfig.getInstance(context).keyMaterial)
                            .generateKey(
                                context,
                                keyStoreFileName
                            )
                    McLog.d("ScamDatabase", "key to enc/decrypt the DB generated")
                    // !! throws when generateKey returns null; nothing is cached, so the next call
                    // tries again.
                    initializeDb(context, enKey!!)
                }
        database = db
        return db
    }

    /**
     * The lock is on this object. Two first callers can both reach this point, but only the first
     * builds; the second finds the field set and returns it.
     */
    @Synchronized
    internal fun initializeDb(context: Context, passPhrase: String): ScamDataBase {
        val scrambleCheckList = database ?: run {

            // Check the state of our db file , if unencrypted then encrypt
            val rawFile: File = context.getDatabasePath("ScamGuardDB")
            // An unencrypted file, for example one left by an earlier plain open, is encrypted
            // in place before it is opened. If encryption fails, this is only logged and the
            // cipher open is still tried.
            if (McSQLCipherHelper.getDatabaseState(context, rawFile) ==
                McSQLCipherHelper.CipherState.UNENCRYPTED
            ) {
                try {
                    McSQLCipherHelper.encryptDatabase(
                        context,
                        rawFile,
                        passPhrase
                    )
                } catch (e: Exception) {
                    McLog.e(
                        "ScamDatabase",
                        "Exception while encrypting db:" + e.message
                    )
                }
            }
            val builder =
                buildDatabaseBuilder(context)
            // A null factory would leave Room's default open helper in place, which opens the file
            // without the cipher, so the open fails instead.
            val factory: SupportFactory? =
                CipherFactoryUtil.getCipherSupportFactory(passPhrase)

            builder.openHelperFactory(factory ?: throw IllegalStateException("SQLCipher unavailable"))
            var db: ScamDataBase? = null
            try {
                db = builder.build()
            } catch (e: Exception) {
                McLog.e(
                    "ScamDatabase",
                    "Encryption Builder error:$e"
                )
            }
            // No second build without the cipher factory: the failure reaches the caller and
            // nothing is cached.
            if (db == null) {
                throw IllegalStateException("ScamGuardDB cannot be opened with the cipher")
            }
            db
        }
        // Caches the database opened with the cipher.
        database = scrambleCheckList
        return scrambleCheckList
    }
}
