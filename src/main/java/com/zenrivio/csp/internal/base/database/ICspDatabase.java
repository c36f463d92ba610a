package com.zenrivio.csp.internal.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** One CSP database; open it before use and close it after. */
public interface ICspDatabase {
    boolean openDB(Context context, boolean writable);

    void closeDB();

    long insertRecordOrThrow(String table, ContentValues values);

    long updateRecord(String table, ContentValues values, String whereClause, String[] whereArgs);

    long deleteRecord(String table, String whereClause, String[] whereArgs);

    Cursor getCursor(String sql, String[] selectionArgs);
}
