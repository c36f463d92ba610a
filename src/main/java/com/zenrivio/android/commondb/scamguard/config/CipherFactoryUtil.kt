package com.zenrivio.android.commondb.scamguard.config

import com.zenrivio.android.debug.McLog
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/** Room open-helper factories that open SQLCipher databases. */
object CipherFactoryUtil {
    /** A factory for the pass phrase, or null when SQLCipher's native library cannot load here. */
    fun getCipherSupportFactory(passPhrase: String): SupportFactory? = try {
        System.loadLibrary("sqlcipher")
        SupportFactory(SQLiteDatabase.getBytes(passPhrase.toCharArray()))
    } catch (e: UnsatisfiedLinkError) {
        McLog.w("CipherFactoryUtil", "SQLCipher unavailable: %s", e.message)
        null
    }
}
