package com.zenrivio.android.commondb.scamguard.config

import com.zenrivio.android.debug.McLog
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/** Room open-helper factories that open SQLCipher databases. */
object CipherFactoryUtil {
    /**
     * A factory for the pass phrase, or null when SQLCipher cannot take it here. Its open helper loads
     * the native library itself, as WifiRoomDb's does.
     */
    fun getCipherSupportFactory(passPhrase: String): SupportFactory? = try {
        SupportFactory(SQLiteDatabase.getBytes(passPhrase.toCharArray()))
    } catch (e: UnsatisfiedLinkError) {
        McLog.w("CipherFactoryUtil", "SQLCipher unavailable: %s", e.message)
        null
    }
}
