package com.zenrivio.android.commondb.scamguard.config

import android.content.Context
import java.io.File
import java.io.FileInputStream
import net.sqlcipher.database.SQLiteDatabase

/** Tells plain SQLite files from encrypted ones, and encrypts a plain one in place. */
object McSQLCipherHelper {
    enum class CipherState { DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED }

    private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)

    /** A plain SQLite file starts with the SQLite header; an encrypted one does not. */
    fun getDatabaseState(context: Context, dbFile: File): CipherState {
        if (!dbFile.exists()) return CipherState.DOES_NOT_EXIST
        val head = ByteArray(SQLITE_HEADER.size)
        val read = FileInputStream(dbFile).use { it.read(head) }
        return if (read == head.size && head.contentEquals(SQLITE_HEADER)) CipherState.UNENCRYPTED else CipherState.ENCRYPTED
    }

    /** Copies the plain database into an encrypted one with sqlcipher_export, then replaces it. */
    fun encryptDatabase(context: Context, dbFile: File, passPhrase: String) {
        SQLiteDatabase.loadLibs(context)
        val encrypted = File(dbFile.parentFile, dbFile.name + ".encrypting")
        encrypted.delete()
        val db = SQLiteDatabase.openDatabase(dbFile.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE)
        try {
            db.execSQL("ATTACH DATABASE ? AS encrypted KEY ?", arrayOf<Any>(encrypted.absolutePath, passPhrase))
            db.rawExecSQL("SELECT sqlcipher_export('encrypted')")
            db.execSQL("DETACH DATABASE encrypted")
        } finally {
            db.close()
        }
        if (!encrypted.renameTo(dbFile)) {
            encrypted.delete()
            throw IllegalStateException("cannot replace ${dbFile.name}")
        }
    }
}
