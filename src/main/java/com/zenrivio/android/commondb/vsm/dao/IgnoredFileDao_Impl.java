/*
 * Reads and writes rows of the ignored_files table for the IgnoredFile model through a shared
 * RoomDatabase. The constructor builds an insert adapter, a delete-by-entity adapter and two
 * reusable delete statements, all tied to that database. Each public write method then runs one
 * statement inside its own transaction. Each read method runs a one-off query and maps the cursor
 * rows back into objects. Every string column is bound and read with an explicit null check, so
 * null fields are stored and returned as SQL NULL.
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

import com.zenrivio.android.sdk.commondb.model.IgnoredFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IgnoredFileDao_Impl implements IgnoredFileDao {
  /**
   * Supplies the transactions, compiled statements and query cursors that every method here uses.
   */
  private final RoomDatabase __db;

  /**
   * Writes all six columns. Because the SQL uses INSERT OR REPLACE, a row that would break a
   * uniqueness constraint replaces the stored row instead of failing.
   */
  private final EntityInsertionAdapter<IgnoredFile> insertionAdapter;

  /**
   * Deletes by the entity's infection_id only; the other fields of the object passed in are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<IgnoredFile> deletionAdapter;

  /**
   * Compiled once and handed out through acquire/release, so repeated calls reuse one statement
   * instead of recompiling the SQL.
   */
  private final SharedSQLiteStatement deleteByInfectionIdStatement;

  private final SharedSQLiteStatement deleteAllStatement;

  public IgnoredFileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<IgnoredFile>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here must match the bind indexes below: 1 is infection_id and 6 is
        // meta.
        return "INSERT OR REPLACE INTO `ignored_files` (`infection_id`,`path`,`threat_name`,`threat_type`,`threat_variant`,`meta`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredFile value) {
        // Each field is null-checked because bindString does not take null. For example, an object
        // whose only null field is threatVariant binds strings at 1 to 4 and 6, and NULL at 5.
        if (value.getInfectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInfectionId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getThreatName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getThreatName());
        }
        if (value.getThreatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThreatType());
        }
        if (value.getThreatVariant() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThreatVariant());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeta());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<IgnoredFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ignored_files` WHERE `infection_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredFile value) {
        if (value.getInfectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getInfectionId());
        }
      }
    };
    this.deleteByInfectionIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ignored_files where infection_id = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ignored_files";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps to a plain String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void addRecord(IgnoredFile obj) {
    // Room's guard against running this blocking call inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    try {
      insertionAdapter.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRecord(IgnoredFile obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, so this is 0 when no row has a matching
      // infection_id.
      _total +=deletionAdapter.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteRecord(String infectionId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends. This
    // returns the shared statement for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteByInfectionIdStatement.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and `infection_id = NULL` is never true in SQL. A null argument
    // therefore deletes no rows and returns 0.
    if (infectionId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, infectionId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows; for example, 2 when two rows share the id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      deleteByInfectionIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteAllRecords() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // The row count is discarded; the table is simply emptied.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public List<IgnoredFile> getAllRecords() {
    final String _sql = "SELECT * FROM ignored_files";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws if the
      // result lacks a named column, instead of reading the wrong one.
      final int _cursorIndexOfInfectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "infection_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfThreatName = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_name");
      final int _cursorIndexOfThreatType = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_type");
      final int _cursorIndexOfThreatVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_variant");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      // Sized to the row count up front. An empty table gives an empty list, never null.
      final List<IgnoredFile> _result = new ArrayList<IgnoredFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IgnoredFile _item;
        final String _tmpInfectionId;
        if (_cursor.isNull(_cursorIndexOfInfectionId)) {
          _tmpInfectionId = null;
        } else {
          _tmpInfectionId = _cursor.getString(_cursorIndexOfInfectionId);
        }
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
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
        final String _tmpMeta;
        if (_cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getString(_cursorIndexOfMeta);
        }
        _item = new IgnoredFile(_tmpInfectionId,_tmpPath,_tmpThreatName,_tmpThreatType,_tmpThreatVariant,_tmpMeta);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees them even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRecordCount(String infectionId) {
    // count(*) without GROUP BY yields one row, so the else branch below is only a fallback. For
    // example, two matching rows give 2.
    final String _sql = "SELECT count(*) FROM ignored_files where infection_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null id matches nothing, so the result is 0.
    if (infectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, infectionId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
