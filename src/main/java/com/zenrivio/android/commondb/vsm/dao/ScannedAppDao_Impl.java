/*
 * Stores and reads ScannedApp objects in the scanned_apps table of a Room database, one row per
 * object across seven columns. Each write runs in its own transaction on the shared RoomDatabase.
 * Inserts go through an EntityInsertionAdapter, and deletes go through SharedSQLiteStatement
 * objects that are acquired, bound, executed and released. Reads acquire a pooled RoomSQLiteQuery,
 * bind arguments by position, look up column indexes by name and copy each cursor row into a new
 * ScannedApp. Every method first checks that it is not called inside a suspending transaction, and
 * each cursor or query is closed or released in a finally block.
 */
package com.zenrivio.android.commondb.vsm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.sdk.commondb.model.ScannedApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ScannedAppDao_Impl implements ScannedAppDao {
  /**
   * Database handle shared by all adapters and methods; every transaction and query in this class
   * runs through it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the insert statement used by addRecord, mapping a ScannedApp onto seven
   * placeholders.
   */
  private final EntityInsertionAdapter<ScannedApp> __insertionAdapterOfScannedApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  public ScannedAppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScannedApp = new EntityInsertionAdapter<ScannedApp>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a unique or primary key
        // replaces the old row instead of failing, so a repeated add overwrites rather than
        // throws.
        return "INSERT OR REPLACE INTO `scanned_apps` (`pkg`,`hash`,`file_size`,`last_modified`,`engine_ver`,`sub_item`,`detection`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholder positions 1 to 7 follow the column list in createQuery, so adding or
      // reordering a column means changing both together. Nullable object fields are bound with
      // bindNull when absent rather than passed to bindString or bindBlob.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScannedApp value) {
        if (value.getPkg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkg());
        }
        if (value.getHash() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHash());
        }
        // File size, last modified time and subItem are bound as integers without a null check, so
        // these columns always receive a number.
        stmt.bindLong(3, value.getFileSize());
        stmt.bindLong(4, value.getLastModified());
        if (value.getEngineVersion() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEngineVersion());
        }
        stmt.bindLong(6, value.getSubItem());
        if (value.getDetection() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getDetection());
        }
      }
    };
    // Reusable delete-by-package statement; deleteRecord acquires it, binds the package and
    // releases it so later calls reuse the compiled statement.
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM scanned_apps where pkg = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scanned_apps";
        return _query;
      }
    };
  }

  /**
   * Inserts one record in its own transaction; if the insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the change back.
   */
  @Override
  public void addRecord(final ScannedApp scannedApp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScannedApp.insert(scannedApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final String pkg) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, and the matching release in the finally
    // block returns it for reuse whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    // A null package binds NULL, and in SQL pkg = NULL is never true, so deleteRecord(null)
    // removes no rows.
    if (pkg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkg);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the count is dropped, so
      // callers cannot tell whether the package was present.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * Removes every row from scanned_apps in one transaction; on an empty table it simply commits
   * with no change.
   */
  @Override
  public void deleteAllRecords() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecords.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecords.release(_stmt);
    }
  }

  @Override
  public ScannedApp getRecord(final String pkg, final long fileSize, final long lastModified,
      final String engineVer) {
    // A row matches only when package, file size, modification time and engine version all equal
    // the arguments. For example, a row saved with file_size 1024 is not returned when 2048 is
    // asked for, so a changed file or a new engine version yields null.
    final String _sql = "SELECT * FROM scanned_apps where pkg = ? and file_size = ? and last_modified = ? and engine_ver = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fileSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastModified);
    _argIndex = 4;
    // As with pkg, a null engineVer binds NULL and the equality test then matches no row, so the
    // method returns null.
    if (engineVer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, engineVer);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before any row is read; getColumnIndexOrThrow
      // fails if the result lacks one of these columns.
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfEngineVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_ver");
      final int _cursorIndexOfSubItem = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item");
      final int _cursorIndexOfDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "detection");
      final ScannedApp _result;
      // Only the first matching row is read; further matches are ignored, and an empty result
      // gives null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        final String _tmpEngineVersion;
        if (_cursor.isNull(_cursorIndexOfEngineVersion)) {
          _tmpEngineVersion = null;
        } else {
          _tmpEngineVersion = _cursor.getString(_cursorIndexOfEngineVersion);
        }
        final long _tmpSubItem;
        _tmpSubItem = _cursor.getLong(_cursorIndexOfSubItem);
        final byte[] _tmpDetection;
        if (_cursor.isNull(_cursorIndexOfDetection)) {
          _tmpDetection = null;
        } else {
          _tmpDetection = _cursor.getBlob(_cursorIndexOfDetection);
        }
        _result = new ScannedApp(_tmpPkg,_tmpHash,_tmpFileSize,_tmpLastModified,_tmpEngineVersion,_tmpSubItem,_tmpDetection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when reading throws, which returns the
      // query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScannedApp> getAllRecords() {
    // Reads every row of scanned_apps with no filter or ORDER BY, so row order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM scanned_apps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
      final int _cursorIndexOfEngineVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_ver");
      final int _cursorIndexOfSubItem = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_item");
      final int _cursorIndexOfDetection = CursorUtil.getColumnIndexOrThrow(_cursor, "detection");
      // The list is presized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<ScannedApp> _result = new ArrayList<ScannedApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScannedApp _item;
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        final String _tmpEngineVersion;
        if (_cursor.isNull(_cursorIndexOfEngineVersion)) {
          _tmpEngineVersion = null;
        } else {
          _tmpEngineVersion = _cursor.getString(_cursorIndexOfEngineVersion);
        }
        final long _tmpSubItem;
        _tmpSubItem = _cursor.getLong(_cursorIndexOfSubItem);
        final byte[] _tmpDetection;
        if (_cursor.isNull(_cursorIndexOfDetection)) {
          _tmpDetection = null;
        } else {
          _tmpDetection = _cursor.getBlob(_cursorIndexOfDetection);
        }
        _item = new ScannedApp(_tmpPkg,_tmpHash,_tmpFileSize,_tmpLastModified,_tmpEngineVersion,_tmpSubItem,_tmpDetection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converter classes, since every column maps directly to a String, long or byte
   * array.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
