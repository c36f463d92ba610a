/*
 * Stores and reads TrustedApp objects in the trusted_app table of a Room database, which has three
 * columns: pkg, type and infection. addRecord inserts or replaces through an
 * EntityInsertionAdapter. deleteRecord and deleteAllRecords acquire reusable SharedSQLiteStatement
 * objects, and each write runs in its own transaction. getRecord and getAllRecords bind a pooled
 * RoomSQLiteQuery, copy cursor rows into new TrustedApp objects, and close the cursor and release
 * the query in finally blocks.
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

import com.zenrivio.android.sdk.commondb.model.TrustedApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TrustedDao_Impl implements TrustedDao {
  private final RoomDatabase __db;

  /**
   * Insert adapter used by addRecord; binds pkg, type and infection to placeholders 1 to 3.
   */
  private final EntityInsertionAdapter<TrustedApp> __insertionAdapterOfTrustedApp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  public TrustedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrustedApp = new EntityInsertionAdapter<TrustedApp>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a clash on a unique or primary key overwrite the old row, so a repeated
        // add replaces it rather than throwing.
        return "INSERT OR REPLACE INTO `trusted_app` (`pkg`,`type`,`infection`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrustedApp value) {
        if (value.getPkg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkg());
        }
        // type is bound as an integer without a null check, so the column always receives a
        // number.
        stmt.bindLong(2, value.getType());
        if (value.getInfection() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInfection());
        }
      }
    };
    // Reusable delete-by-package statement; deleteRecord binds the package, runs it and releases
    // it in a finally block.
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trusted_app where pkg = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trusted_app";
        return _query;
      }
    };
  }

  /**
   * Inserts one record in its own transaction; if the insert throws, endTransaction rolls it back
   * because setTransactionSuccessful was skipped.
   */
  @Override
  public void addRecord(final TrustedApp trustedApp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrustedApp.insert(trustedApp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(final String pkg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    // A null package binds NULL, and pkg = NULL is never true in SQL, so deleteRecord(null)
    // deletes nothing.
    if (pkg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkg);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * Empties trusted_app in one transaction; the shared statement is released even if the delete
   * fails.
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
  public TrustedApp getRecord(final String pkg) {
    // Looks up by package alone; a null pkg matches no row and gives null.
    final String _sql = "SELECT * FROM trusted_app where pkg = ?";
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
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfInfection = CursorUtil.getColumnIndexOrThrow(_cursor, "infection");
      final TrustedApp _result;
      // Only the first matching row is read, and no row gives null; for example, asking for a
      // package that was never added returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpInfection;
        if (_cursor.isNull(_cursorIndexOfInfection)) {
          _tmpInfection = null;
        } else {
          _tmpInfection = _cursor.getString(_cursorIndexOfInfection);
        }
        _result = new TrustedApp(_tmpPkg,_tmpType,_tmpInfection);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor close and query release run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrustedApp> getAllRecords() {
    // Reads every row with no filter or order; the list is presized to the row count and is empty,
    // not null, for an empty table.
    final String _sql = "SELECT * FROM trusted_app";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfInfection = CursorUtil.getColumnIndexOrThrow(_cursor, "infection");
      final List<TrustedApp> _result = new ArrayList<TrustedApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrustedApp _item;
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpInfection;
        if (_cursor.isNull(_cursorIndexOfInfection)) {
          _tmpInfection = null;
        } else {
          _tmpInfection = _cursor.getString(_cursorIndexOfInfection);
        }
        _item = new TrustedApp(_tmpPkg,_tmpType,_tmpInfection);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converters, since the columns map directly to String and int.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
