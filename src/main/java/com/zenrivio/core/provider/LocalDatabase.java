/*
 * Opens and versions the SQLite database that holds one table per name in
 * JSONDataContract.TABLES_JSON, each storing string values under a unique text id with an insert
 * timestamp. getHelper hands out a single helper instance. On creation the tables are built, and
 * on an upgrade to DATABASE_VERSION_2 they are dropped and rebuilt, which discards every stored
 * row.
 */
package com.zenrivio.core.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.JSONDataContract.JsonStructure;

public class LocalDatabase extends SQLiteOpenHelper {
    
    public static final String TAG = LocalDatabase.class.getSimpleName();
    
    public static final String DATABASE_NAME = "miramar.db";
    public static final int DATABASE_VERSION_2 = 101;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases.
     */
    public static final int CUR_DATABASE_VERSION = DATABASE_VERSION_2;
    public static LocalDatabase instance;
    
    public LocalDatabase(Context context) {
        super(context, DATABASE_NAME, null, CUR_DATABASE_VERSION);
    }
    
    private void createTables(SQLiteDatabase db) {
        
        for (String table : JSONDataContract.TABLES_JSON) {
            LogWrapper.d(TAG, "Creating table " + table);
            
            // _id autoincrements, but rows are addressed by the text id column. Inserting an
            // existing id replaces the old row, and timestamp defaults to the insert time in
            // milliseconds, computed as epoch seconds times 1000.
            String statement = "CREATE TABLE " + table +
                               "(" +
                               BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                               JsonStructure.JSON_ID + " TEXT NOT NULL," +
                               JsonStructure.JSON_VALUE + " TEXT NOT NULL," +
                               JsonStructure.JSON_TIMESTAMP + " INTEGER DEFAULT (strftime('%s', 'now') * 1000)," +
                               " UNIQUE (" + JsonStructure.JSON_ID + ") ON CONFLICT REPLACE)";
            
            LogWrapper.d(TAG, "statement " + statement);
            LogWrapper.d(TAG, "table " + table + "created.");
            db.execSQL(statement);
        }
    }
    
    private void dropTables(SQLiteDatabase db) {
        
        for (String table : JSONDataContract.TABLES_JSON) {
            LogWrapper.d(TAG, "Dropping table " + table);
            String statement = "DROP TABLE IF EXISTS " + table;
            db.execSQL(statement);
        }
    }
    
    /**
     * Drops the tables before creating them, so CREATE TABLE never meets an existing table of the
     * same name.
     */
    private synchronized void recreateTables(SQLiteDatabase db) {
        
        dropTables(db);
        
        createTables(db);
        
    }
    
    /**
     * Synchronized so that concurrent first calls create only one helper; the context from the
     * first call is the one used to construct it, and later contexts are ignored.
     */
    public static synchronized LocalDatabase getHelper(Context context) {
        if (instance == null) {
            instance = new LocalDatabase(context);
        }
        
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogWrapper.d(TAG, "Creating Safe Family DB");
        createTables(db);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
        LogWrapper.d(TAG, "Upgrading database from version " + oldVersion + " to "
                + newVersion);
        
        // Any other new version leaves the schema untouched.
        if (newVersion == DATABASE_VERSION_2) {
            recreateTables(db);
        }
        
    }
}
