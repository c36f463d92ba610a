package com.zenrivio.csp.internal.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Hands out the CSP databases, each an SQLite file of the app. */
public final class CspDbFactory {
    private static final CspDbFactory instance = new CspDbFactory();

    private CspDbFactory() {
    }

    public static CspDbFactory getInstance() {
        return instance;
    }

    public ICspDatabase getDB(DBCategory category) {
        return new SqliteCspDatabase(CspDbConfig.MESSAGING_DB_NAME, CspDbConfig.MESSAGING_SCHEMA);
    }

    private static final class Helper extends SQLiteOpenHelper {
        private final String[] schema;

        Helper(Context context, String name, String[] schema) {
            super(context.getApplicationContext(), name, null, 1);
            this.schema = schema;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String statement : schema) {
                db.execSQL(statement);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static final class SqliteCspDatabase implements ICspDatabase {
        private final String name;
        private final String[] schema;
        private Helper helper;
        private SQLiteDatabase db;

        SqliteCspDatabase(String name, String[] schema) {
            this.name = name;
            this.schema = schema;
        }

        @Override
        public boolean openDB(Context context, boolean writable) {
            helper = new Helper(context, name, schema);
            db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
            return db != null && db.isOpen();
        }

        @Override
        public void closeDB() {
            if (helper != null) {
                helper.close();
            }
        }

        @Override
        public long insertRecordOrThrow(String table, ContentValues values) {
            return db.insertOrThrow(table, null, values);
        }

        @Override
        public long updateRecord(String table, ContentValues values, String whereClause, String[] whereArgs) {
            return db.update(table, values, whereClause, whereArgs);
        }

        @Override
        public long deleteRecord(String table, String whereClause, String[] whereArgs) {
            return db.delete(table, whereClause, whereArgs);
        }

        @Override
        public Cursor getCursor(String sql, String[] selectionArgs) {
            return db.rawQuery(sql, selectionArgs);
        }
    }
}
