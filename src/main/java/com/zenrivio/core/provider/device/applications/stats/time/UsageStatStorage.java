/*
 * Stores per-user, per-resource usage rows in one SQLite table, keyed in practice by user,
 * resource, date and synced flag. save opens one writable handle and upserts each item: it first
 * checks for a row matching all four values, then either inserts a new row or overwrites that
 * row's values. The read methods return unsynced rows for one date, the distinct unsynced dates,
 * or per-resource totals over one local calendar day, and the two remove methods delete by exact
 * key or by age. The query, delete and save methods are synchronized on the instance and close the
 * handle they opened, and getHelper gives callers one shared instance so they all contend for the
 * same lock.
 */
package com.zenrivio.core.provider.device.applications.stats.time;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenrivio.core.log.LogWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single responsibility is to persist {@link UsageStatItem} information.
 */
public class UsageStatStorage extends SQLiteOpenHelper {
    public static final String TAG = UsageStatStorage.class.getSimpleName();
    
    /**
     * Table and column names are shared by the schema in onCreate and by every query below, so a
     * rename here changes all of that SQL together.
     */
    public static String TABLE_NAME = "resource_usage";
    public static String COLUMN_NAME_USER_ID = "user_id";
    public static String COLUMN_NAME_RESOURCE_ID = "resource_id";
    public static String COLUMN_NAME_DATE = "date";
    public static String COLUMN_NAME_TIME = "time";
    public static String COLUMN_NAME_COUNT = "count";
    public static String COLUMN_NAME_SYNCED = "synced";

    public static UsageStatStorage instance = null;

    public UsageStatStorage(Context context) {
        // Opens or creates the database file at schema version 1; the table itself is built in
        // onCreate the first time a database handle is requested.
        super(context, "UsageStatStorage.db", null, 1);
    }

    /**
     * Writes all six item values as a new row; SQLite assigns the autoincrement _id.
     */
    private void insertItem(SQLiteDatabase db, UsageStatItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_USER_ID, item.getUserId());
        values.put(COLUMN_NAME_DATE, item.getDate());
        values.put(COLUMN_NAME_RESOURCE_ID, item.getResourceId());
        values.put(COLUMN_NAME_TIME, item.getSeconds());
        values.put(COLUMN_NAME_COUNT, item.getCount());
        values.put(COLUMN_NAME_SYNCED, item.getSynced());
        db.insert(TABLE_NAME, null, values);
    }

    // Upsert Resource by date
    private void upsertItem(SQLiteDatabase db, UsageStatItem item) {

        // Items without a resource id are dropped here and never stored.
        if (item.getResourceId() == null) {
            return;
        }
        if (db != null) {
            // A row matches only when user, resource, date and synced flag are all equal, so one
            // resource on one date can have an unsynced row and a synced row side by side.
            String selection = COLUMN_NAME_USER_ID + " = ? AND " + COLUMN_NAME_RESOURCE_ID + " = ?"
                    + " AND " + COLUMN_NAME_DATE + " = ? AND " + COLUMN_NAME_SYNCED + " = ?";

            String[] selectionArgs = { item.getUserId(), item.getResourceId(),
                    String.valueOf(item.getDate()), String.valueOf(item.getSynced()) };

            Cursor cursor = db.query(TABLE_NAME, new String[] { COLUMN_NAME_RESOURCE_ID },
                    selection, selectionArgs, null, null, null);

            if (cursor != null) {
                // With no match a fresh row is inserted; otherwise updateItem overwrites time and
                // count with the item's values instead of adding to them, e.g. a stored 120
                // seconds updated with an item of 30 seconds leaves 30.
                if (cursor.getCount() == 0) {
                    insertItem(db, item);
                } else {
                    updateItem(db, item);
                }
                cursor.close();
            }
        }
    }

    private void updateItem(SQLiteDatabase db, UsageStatItem item) {
        // Only time and count really change: synced is rewritten with the value the row was
        // matched on, and the key columns are left as they were.
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_TIME, item.getSeconds());
        values.put(COLUMN_NAME_COUNT, item.getCount());
        values.put(COLUMN_NAME_SYNCED, item.getSynced());

        // Matches on user, resource, date and synced flag, the same match used by upsertItem.
        String whereClause = COLUMN_NAME_USER_ID + " = ? AND " + COLUMN_NAME_RESOURCE_ID
                + " = ? AND " + COLUMN_NAME_DATE + " = ? AND " + COLUMN_NAME_SYNCED + " = ?";
        String[] whereArgs = { item.getUserId(), item.getResourceId(),
                String.valueOf(item.getDate()), String.valueOf(item.getSynced()) };

        db.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /**
     * Lazily creates one shared helper from the first context passed in, and later contexts are
     * ignored; being static synchronized, it locks on the class, not on the instance that the data
     * methods lock.
     */
    synchronized static public UsageStatStorage getHelper(Context context) {
        if (instance == null) {
            instance = new UsageStatStorage(context);
        }
        return instance;
    }

    public synchronized List<UsageStatItem> get(String userId, long date) {
        String[] projection = { COLUMN_NAME_RESOURCE_ID, COLUMN_NAME_TIME, COLUMN_NAME_COUNT };

        // Picks unsynced rows (synced = 0) for one user and one exact date, leaving out the
        // resource id SCREEN; NOT IN with a single bound value works as not-equal.
        String where = COLUMN_NAME_USER_ID + " = ? AND " + COLUMN_NAME_DATE + " = ? "
                + "AND " + COLUMN_NAME_SYNCED + " = ? AND " + COLUMN_NAME_RESOURCE_ID
                + " NOT IN(?)";

        String[] args = {
                userId, String.valueOf(date), "0", "SCREEN"
        };

        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor = db.query(TABLE_NAME, projection, where, args, null, null, null);

        ArrayList<UsageStatItem> items = new ArrayList<UsageStatItem>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String resourceId = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_RESOURCE_ID));
                long time = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_TIME));
                int count = cursor.getInt(cursor.getColumnIndex(COLUMN_NAME_COUNT));
                // Rebuilt items take the queried user and date and a synced flag of 0, matching
                // the filter they passed.
                items.add(new UsageStatItem(userId, resourceId, date, time, count, 0));
            }
            cursor.close();
        }

        db.close();

        return items;
    }

    public synchronized List<Long> getDatesNotSynced(String userId) {
        LogWrapper.d(TAG, "Getting dates not yet synced ...");

        List<Long> dates = new ArrayList<Long>();

        String[] projection = { COLUMN_NAME_DATE };
        String where = COLUMN_NAME_USER_ID + " = ? AND " + COLUMN_NAME_SYNCED + " = ?";
        String[] args = { userId, String.valueOf(0) };

        SQLiteDatabase db = getWritableDatabase();

        // Grouping by date returns each unsynced date once: three rows on date D and one on date E
        // give D and E, in whatever order SQLite returns them, since no ORDER BY is given.
        Cursor cursor = db.query(TABLE_NAME, projection, where, args, COLUMN_NAME_DATE, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                long date = cursor.getLong(cursor.getColumnIndex(COLUMN_NAME_DATE));
                dates.add(date);
            }
            cursor.close();
        }

        db.close();

        return dates;
    }

    public synchronized Map<String, SummarizedUsageStat> getSummarizedUsage(String userId, long time) {

        Map<String, SummarizedUsageStat> resourceIdUsage = new HashMap<String, SummarizedUsageStat>();

        // Cuts the instant back to local midnight and then adds one calendar day, giving the
        // half-open range [start, end) in the default time zone; a time of 15:30 yields that day's
        // 00:00 and the next day's 00:00, and a daylight-saving day spans 23 or 25 hours.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis();
        c.add(Calendar.DAY_OF_MONTH, 1);
        long end = c.getTimeInMillis();

        // The aggregate expressions go in as a single column string, so cursor positions 0, 1 and
        // 2 below are the resource id, the summed time and the summed count.
        String[] columns = { COLUMN_NAME_RESOURCE_ID
                + ", SUM(" + COLUMN_NAME_TIME + ") AS " + COLUMN_NAME_TIME
                + ", SUM(" + COLUMN_NAME_COUNT + ") AS " + COLUMN_NAME_COUNT };

        // Unlike get, this filter takes any synced state and any resource, including SCREEN, so an
        // unsynced 60-second row and a synced 40-second row for one resource on that day sum to
        // 100.
        String selection = COLUMN_NAME_USER_ID + " = ? AND " + COLUMN_NAME_DATE + " >= ? AND "
                + COLUMN_NAME_DATE + " < ?";

        String[] selectionArgs = { userId, String.valueOf(start), String.valueOf(end) };

        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs,
                COLUMN_NAME_RESOURCE_ID, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String resourceId = cursor.getString(0);
                long sum = cursor.getLong(1);
                int count = cursor.getInt(2);
                resourceIdUsage.put(resourceId, new SummarizedUsageStat(resourceId, sum, count));
            }
            cursor.close();
        }

        db.close();

        return resourceIdUsage;
    }

    public synchronized int remove(String userId, long date, int synced) {
        LogWrapper.d(TAG, "Deleting App usage record for userId " + userId + " on "
                + new Date(date));
        // Deletes only rows with this exact date value and synced flag, and returns the number of
        // rows deleted as reported by SQLiteDatabase.delete.
        String queryString = COLUMN_NAME_USER_ID + " = ? AND " + COLUMN_NAME_DATE + " = ? "
                + "AND " + COLUMN_NAME_SYNCED + " = ? ";

        SQLiteDatabase db = getWritableDatabase();
        int result = db.delete(TABLE_NAME, queryString, new String[] { userId,
                String.valueOf(date), String.valueOf(synced) });
        db.close();
        return result;
    }

    public synchronized int remove(long beforeDate) {
        LogWrapper.d(TAG, "Removing unused usage stats data older than " + new Date(beforeDate));
        // Strict less-than keeps rows whose date equals beforeDate, and the delete covers every
        // user and both synced states.
        String queryString = COLUMN_NAME_DATE + " < ? ";
        SQLiteDatabase db = getWritableDatabase();
        int result = db.delete(TABLE_NAME, queryString, new String[] { String.valueOf(beforeDate) });
        db.close();
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        // The date column holds the same long value the other methods bind, treated as epoch
        // milliseconds by new Date in remove and by the midnight bounds in getSummarizedUsage;
        // synced uses 0 for not yet synced.
        builder.append("CREATE TABLE ").append(TABLE_NAME).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(" ").append(COLUMN_NAME_USER_ID).append(" TEXT,")
                .append(" ").append(COLUMN_NAME_RESOURCE_ID).append(" TEXT,")
                .append(" ").append(COLUMN_NAME_DATE).append(" INTEGER,")
                .append(" ").append(COLUMN_NAME_TIME).append(" INTEGER,")
                .append(" ").append(COLUMN_NAME_COUNT).append(" INTEGER,")
                .append(" ").append(COLUMN_NAME_SYNCED).append(" INTEGER")
                .append(")");
        db.execSQL(builder.toString());

        LogWrapper.d(TAG, "Usage Stat Storage created.");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null collection is ignored without opening the database; otherwise every item is upserted
     * through one writable handle that is closed after the loop.
     */
    public synchronized void save(Collection<UsageStatItem> usageItems) {
        if (usageItems != null) {
            SQLiteDatabase db = getWritableDatabase();
            for (UsageStatItem usageStatItem : usageItems) {
                LogWrapper.d(TAG, "Saving usage data for " + usageStatItem.getResourceId()
                        + ". The time this App was used is: " + usageStatItem.getSeconds()
                        + " Count: " + usageStatItem.getCount());
                upsertItem(db, usageStatItem);
            }
            db.close();
        }
    }
}
