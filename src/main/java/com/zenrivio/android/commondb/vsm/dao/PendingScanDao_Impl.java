/*
 * Stores pending scan entries in the pending_scan table through a shared RoomDatabase. Each entry
 * is a package string plus two integer values. The constructor prepares an insert adapter, a
 * delete-by-package adapter and a reusable delete-all statement. Writes run each statement inside
 * its own transaction, while reads run one-off queries and map rows into ScanItem objects.
 * getRecord looks up one entry by package and returns null when none matches.
 */
package com.zenrivio.android.commondb.vsm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.sdk.commondb.model.ScanItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PendingScanDao_Impl implements PendingScanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ScanItem> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<ScanItem> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public PendingScanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that adding an item that conflicts on a uniqueness constraint
    // overwrites the stored row instead of throwing.
    this.insertionAdapter = new EntityInsertionAdapter<ScanItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pending_scan` (`pkg`,`scanners`,`scan_type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanItem value) {
        // Only pkg can be null. scanners and scan_type are ints, bound as longs with no null
        // check.
        if (value.getPkg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkg());
        }
        stmt.bindLong(2, value.getScanners());
        stmt.bindLong(3, value.getScanType());
      }
    };
    // Matches on pkg alone. Any ScanItem with the same pkg deletes the stored row, whatever its
    // integer fields hold.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ScanItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pending_scan` WHERE `pkg` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanItem value) {
        if (value.getPkg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkg());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM pending_scan";
        return _query;
      }
    };
  }

  /**
   * Empty because the columns are one String and two ints, which need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(ScanItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, the transaction ends without being marked successful, so nothing is
    // written.
    try {
      insertionAdapter.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(ScanItem obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count from handle is dropped because this method returns void. Deleting a
      // pkg that is not stored does nothing and reports nothing.
      deletionAdapter.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRecords() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it, so the shared statement is reused.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<ScanItem> getAllRecords() {
    final String _sql = "SELECT * FROM pending_scan";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the mapping does not depend on the column order in the
      // table.
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfScanners = CursorUtil.getColumnIndexOrThrow(_cursor, "scanners");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_type");
      final List<ScanItem> _result = new ArrayList<ScanItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScanItem _item;
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final int _tmpScanners;
        // Read with getInt to match the int fields that the insert binds with bindLong.
        _tmpScanners = _cursor.getInt(_cursorIndexOfScanners);
        final int _tmpScanType;
        _tmpScanType = _cursor.getInt(_cursorIndexOfScanType);
        _item = new ScanItem(_tmpPkg,_tmpScanners,_tmpScanType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ScanItem getRecord(String pkg) {
    // With a null pkg, the comparison with NULL is never true. The query then returns no row and
    // the method returns null.
    final String _sql = "SELECT * FROM pending_scan where pkg = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pkg == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pkg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfScanners = CursorUtil.getColumnIndexOrThrow(_cursor, "scanners");
      final int _cursorIndexOfScanType = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_type");
      final ScanItem _result;
      // Only the first row is mapped. The query has no ORDER BY, so if several rows share the pkg,
      // which one comes first is not fixed.
      if(_cursor.moveToFirst()) {
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final int _tmpScanners;
        _tmpScanners = _cursor.getInt(_cursorIndexOfScanners);
        final int _tmpScanType;
        _tmpScanType = _cursor.getInt(_cursorIndexOfScanType);
        _result = new ScanItem(_tmpPkg,_tmpScanners,_tmpScanType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally, so the cursor and pooled query are freed on both the found path and
      // the null path.
      _cursor.close();
      _statement.release();
    }
  }
}
