package com.solnovik.pluginkong.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Events waiting for upload, per profile, in the table "Event" (rowid, ProfileName, EventData). */
open class DBManager protected constructor(private val context: Context, private val dbName: String) :
    SQLiteOpenHelper(context, dbName, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Event (rowid INTEGER PRIMARY KEY AUTOINCREMENT, ProfileName TEXT NOT NULL, EventData TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun databaseExists(): Boolean = context.getDatabasePath(dbName).exists()

    /** Profiles that have events stored. */
    val allProfiles: List<String>
        get() = readableDatabase.rawQuery("SELECT DISTINCT ProfileName FROM Event", null).use { c ->
            ArrayList<String>().apply { while (c.moveToNext()) add(c.getString(0)) }
        }

    fun getCountOnProfileType(profileName: String): Int =
        readableDatabase.rawQuery("SELECT COUNT(*) FROM Event WHERE ProfileName = ?", arrayOf(profileName)).use { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }

    /** The oldest limit events of the profile. */
    fun getEventByProfile(limit: Int, profileName: String): List<EventData> =
        readableDatabase.rawQuery(
            "SELECT rowid, ProfileName, EventData FROM Event WHERE ProfileName = ? ORDER BY rowid LIMIT ?",
            arrayOf(profileName, limit.toString())
        ).use { c ->
            ArrayList<EventData>().apply { while (c.moveToNext()) add(EventData(c.getInt(0), c.getString(1), c.getString(2))) }
        }

    /** Stores one event; returns its row id. eventGuid only names it in the log. */
    fun insertEvent(profileName: String, eventData: String, eventGuid: String): Long {
        val values = ContentValues().apply {
            put("ProfileName", profileName)
            put("EventData", eventData)
        }
        return writableDatabase.insert("Event", null, values).also {
            android.util.Log.d("DBManager", "Stored event $eventGuid as row $it")
        }
    }

    /** Deletes the events with these row ids; returns how many were deleted. */
    fun deleteEvents(eventIds: List<String?>): Int {
        val ids = eventIds.filterNotNull()
        if (ids.isEmpty()) return 0
        val marks = ids.joinToString(",") { "?" }
        return writableDatabase.delete("Event", "rowid IN ($marks)", ids.toTypedArray())
    }

    companion object {
        @Volatile
        private var instance: DBManager? = null

        fun getInstance(context: Context): DBManager = instance ?: synchronized(this) {
            instance ?: DBManager(context.applicationContext ?: context, "kong_events.db").also { instance = it }
        }
    }
}
