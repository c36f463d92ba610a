package com.zenrivio.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrivio.android.debug.McLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/** Keeps the schedules in "schedule.db"; trigger and reminder are stored serialized. */
final class ScheduleDatabase extends SQLiteOpenHelper {
    private static final String TAG = "ScheduleDatabase";
    private static final String TABLE = "schedule";

    ScheduleDatabase(Context context) {
        super(context, "schedule.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, trigger BLOB, reminder BLOB,"
                + " create_time INTEGER, last_time INTEGER, postpone_time INTEGER, count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds every readable stored schedule to entries; one that cannot be read is dropped. */
    synchronized void load(Map<String, ScheduleEntry> entries) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndexOrThrow("id"));
                try {
                    ScheduleEntry entry = new ScheduleEntry(id,
                            (ScheduleTrigger) read(c.getBlob(c.getColumnIndexOrThrow("trigger"))),
                            (ScheduleReminder) read(c.getBlob(c.getColumnIndexOrThrow("reminder"))),
                            c.getLong(c.getColumnIndexOrThrow("create_time")),
                            c.getLong(c.getColumnIndexOrThrow("last_time")),
                            c.getLong(c.getColumnIndexOrThrow("postpone_time")),
                            c.getInt(c.getColumnIndexOrThrow("count")));
                    entries.put(id, entry);
                } catch (Exception e) {
                    McLog.INSTANCE.w(TAG, e, "dropping unreadable schedule " + id);
                    delete(id);
                }
            }
        }
    }

    synchronized void save(ScheduleEntry entry) {
        try {
            ContentValues values = new ContentValues();
            values.put("id", entry.id);
            values.put("trigger", write(entry.trigger));
            values.put("reminder", write(entry.reminder));
            values.put("create_time", entry.createTime);
            values.put("last_time", entry.lastTime);
            values.put("postpone_time", entry.postponeTime);
            values.put("count", entry.count);
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            McLog.INSTANCE.w(TAG, e, "cannot store schedule " + entry.id);
        }
    }

    synchronized void update(ScheduleEntry entry) {
        save(entry);
    }

    synchronized void delete(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    synchronized void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private static byte[] write(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }

    private static Object read(byte[] data) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        }
    }
}
