/*
 * Persists quarantined threat records in the quarantined table through a shared RoomDatabase. Each
 * record has six nullable string columns, and lookups and deletes go by pkg. The constructor
 * builds one insert adapter and two reusable delete statements. Each write method wraps a single
 * statement in its own transaction, and the two read methods run one-off queries and map rows into
 * QuarantinedThreat objects. Deletion here goes only by package string, never by entity.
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

import com.zenrivio.android.sdk.commondb.model.QuarantinedThreat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuarantinedDao_Impl implements QuarantinedDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE means that re-adding a threat that conflicts on a uniqueness constraint
   * overwrites the stored row.
   */
  private final EntityInsertionAdapter<QuarantinedThreat> insertionAdapter;

  /**
   * SQL keywords are case-insensitive, so "Delete" in its query works as DELETE. The statement is
   * compiled once and reused through acquire/release.
   */
  private final SharedSQLiteStatement deleteByPkgStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public QuarantinedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<QuarantinedThreat>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes: pkg 1, threat_name 2, threat_type 3,
        // threat_variant 4, threat_path 5, meta 6. The path comes after the variant here, while in
        // ignored_files the path is second.
        return "INSERT OR REPLACE INTO `quarantined` (`pkg`,`threat_name`,`threat_type`,`threat_variant`,`threat_path`,`meta`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuarantinedThreat value) {
        // bindString does not take null, so every field falls back to bindNull. For example, a
        // threat with null meta stores NULL in column 6.
        if (value.getPkg() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPkg());
        }
        if (value.getThreatName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThreatName());
        }
        if (value.getThreatType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThreatType());
        }
        if (value.getThreatVariant() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThreatVariant());
        }
        if (value.getThreatPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThreatPath());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeta());
        }
      }
    };
    this.deleteByPkgStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete FROM quarantined where pkg = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quarantined";
        return _query;
      }
    };
  }

  /**
   * Empty because all six columns are plain Strings, which need no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(QuarantinedThreat obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      insertionAdapter.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(String pkg) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it. This
    // returns it for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteByPkgStatement.acquire();
    int _argIndex = 1;
    // Binding NULL makes `pkg = NULL` false for every row, so a null pkg deletes nothing.
    if (pkg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pkg);
    }
    __db.beginTransaction();
    try {
      // The count of removed rows is ignored, so callers cannot tell whether the pkg existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteByPkgStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAllRecords() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Clears every row; the count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<QuarantinedThreat> getAllRecords() {
    final String _sql = "SELECT * FROM quarantined";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor and without a cancellation signal. All rows are read while
    // the cursor stays open.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once. A missing column throws here, before any row is read.
      final int _cursorIndexOfPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
      final int _cursorIndexOfThreatName = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_name");
      final int _cursorIndexOfThreatType = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_type");
      final int _cursorIndexOfThreatVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_variant");
      final int _cursorIndexOfThreatPath = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_path");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      // Pre-sized to the row count. An empty table gives an empty list.
      final List<QuarantinedThreat> _result = new ArrayList<QuarantinedThreat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuarantinedThreat _item;
        final String _tmpPkg;
        // Each column is null-checked, so SQL NULL becomes a Java null without calling getString.
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final String _tmpThreatName;
        if (_cursor.isNull(_cursorIndexOfThreatName)) {
          _tmpThreatName = null;
        } else {
          _tmpThreatName = _cursor.getString(_cursorIndexOfThreatName);
        }
        final String _tmpThreatType;
        if (_cursor.isNull(_cursorIndexOfThreatType)) {
          _tmpThreatType = null;
        } else {
          _tmpThreatType = _cursor.getString(_cursorIndexOfThreatType);
        }
        final String _tmpThreatVariant;
        if (_cursor.isNull(_cursorIndexOfThreatVariant)) {
          _tmpThreatVariant = null;
        } else {
          _tmpThreatVariant = _cursor.getString(_cursorIndexOfThreatVariant);
        }
        final String _tmpThreatPath;
        if (_cursor.isNull(_cursorIndexOfThreatPath)) {
          _tmpThreatPath = null;
        } else {
          _tmpThreatPath = _cursor.getString(_cursorIndexOfThreatPath);
        }
        final String _tmpMeta;
        if (_cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        }
        // The arguments are passed in the same order as the columns read above.
        _item = new QuarantinedThreat(_tmpPkg,_tmpThreatName,_tmpThreatType,_tmpThreatVariant,_tmpThreatPath,_tmpMeta);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuarantinedThreat getRecord(String pkg) {
    // Bound the same way as in deleteRecord, so a null pkg matches no row and the method returns
    // null.
    final String _sql = "SELECT * FROM quarantined where pkg = ?";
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
      final int _cursorIndexOfThreatName = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_name");
      final int _cursorIndexOfThreatType = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_type");
      final int _cursorIndexOfThreatVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_variant");
      final int _cursorIndexOfThreatPath = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_path");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      final QuarantinedThreat _result;
      // Only the first row is mapped. The query has no ORDER BY, so if several rows share a pkg,
      // which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        final String _tmpPkg;
        if (_cursor.isNull(_cursorIndexOfPkg)) {
          _tmpPkg = null;
        } else {
          _tmpPkg = _cursor.getString(_cursorIndexOfPkg);
        }
        final String _tmpThreatName;
        if (_cursor.isNull(_cursorIndexOfThreatName)) {
          _tmpThreatName = null;
        } else {
          _tmpThreatName = _cursor.getString(_cursorIndexOfThreatName);
        }
        final String _tmpThreatType;
        if (_cursor.isNull(_cursorIndexOfThreatType)) {
          _tmpThreatType = null;
        } else {
          _tmpThreatType = _cursor.getString(_cursorIndexOfThreatType);
        }
        final String _tmpThreatVariant;
        if (_cursor.isNull(_cursorIndexOfThreatVariant)) {
          _tmpThreatVariant = null;
        } else {
          _tmpThreatVariant = _cursor.getString(_cursorIndexOfThreatVariant);
        }
        final String _tmpThreatPath;
        if (_cursor.isNull(_cursorIndexOfThreatPath)) {
          _tmpThreatPath = null;
        } else {
          _tmpThreatPath = _cursor.getString(_cursorIndexOfThreatPath);
        }
        final String _tmpMeta;
        if (_cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        }
        _result = new QuarantinedThreat(_tmpPkg,_tmpThreatName,_tmpThreatType,_tmpThreatVariant,_tmpThreatPath,_tmpMeta);
      } else {
        // No matching row gives null instead of an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // This cleanup runs in finally on both the found and the not-found paths.
      _cursor.close();
      _statement.release();
    }
  }
}
