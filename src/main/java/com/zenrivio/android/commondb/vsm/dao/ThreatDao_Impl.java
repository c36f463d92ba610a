/*
 * Stores, updates and reads Threat objects in the threat table of a Room database, identifying
 * each row by its rowid column. Inserts, deletes and updates each run in their own transaction
 * through adapters that bind a Threat's fields to statement placeholders. The delete and update
 * adapters locate the row by rowid alone. On insert, a rowid of 0 is turned into NULL so SQLite
 * assigns a new id, which getRecordID can later find from five descriptive fields. Reads acquire a
 * pooled RoomSQLiteQuery, copy each cursor row into a new Threat, and close the cursor and release
 * the query in finally blocks.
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

import com.zenrivio.android.sdk.commondb.model.Threat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ThreatDao_Impl implements ThreatDao {
  /**
   * Database handle shared by every adapter and method; all transactions and queries here run
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter used by addRecord; binds the ten columns of a Threat, rowid first.
   */
  private final EntityInsertionAdapter<Threat> __insertionAdapterOfThreat;

  /**
   * Delete adapter used by deleteRecord; matches the row by rowid only.
   */
  private final EntityDeletionOrUpdateAdapter<Threat> __deletionAdapterOfThreat;

  /**
   * Update adapter used by updateRecord; rewrites all ten columns of the row whose rowid equals
   * the object's.
   */
  private final EntityDeletionOrUpdateAdapter<Threat> __updateAdapterOfThreat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecords;

  public ThreatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreat = new EntityInsertionAdapter<Threat>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowid of 0 into NULL, and SQLite assigns a fresh rowid for a NULL
        // key. For example, a new Threat with rowid 0 gets a new id. One carrying rowid 7 goes in
        // as row 7, and OR REPLACE overwrites an existing row 7 instead of failing.
        return "INSERT OR REPLACE INTO `threat` (`rowid`,`content_type`,`content_id`,`threat_type`,`threat_name`,`threat_variant`,`threat_path`,`threat_weight`,`threat_host_obj_name`,`meta`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 10 must match the column list in createQuery. rowid is bound as a plain
      // integer, and nullif in the SQL treats 0 as unset.
      @Override
      public void bind(SupportSQLiteStatement stmt, Threat value) {
        stmt.bindLong(1, value.getRowid());
        if (value.getContentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentType());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentId());
        }
        if (value.getThreatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThreatType());
        }
        if (value.getThreatName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThreatName());
        }
        if (value.getThreatVariant() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThreatVariant());
        }
        if (value.getThreatPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThreatPath());
        }
        // A null threatWeight is stored as NULL; a present value is bound through bindLong.
        if (value.getThreatWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getThreatWeight());
        }
        if (value.getThreatHostObjName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThreatHostObjName());
        }
        // meta is stored as a BLOB, or NULL when absent.
        if (value.getMeta() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getMeta());
        }
      }
    };
    // Deletes by rowid only, so a Threat whose other fields differ from the stored row still
    // removes it, and a rowid with no row deletes nothing.
    this.__deletionAdapterOfThreat = new EntityDeletionOrUpdateAdapter<Threat>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `threat` WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Threat value) {
        stmt.bindLong(1, value.getRowid());
      }
    };
    // UPDATE OR ABORT stops the statement on a constraint violation and surfaces it as an
    // exception. That exception skips setTransactionSuccessful in updateRecord, so the transaction
    // rolls back.
    this.__updateAdapterOfThreat = new EntityDeletionOrUpdateAdapter<Threat>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `threat` SET `rowid` = ?,`content_type` = ?,`content_id` = ?,`threat_type` = ?,`threat_name` = ?,`threat_variant` = ?,`threat_path` = ?,`threat_weight` = ?,`threat_host_obj_name` = ?,`meta` = ? WHERE `rowid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Threat value) {
        stmt.bindLong(1, value.getRowid());
        if (value.getContentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContentType());
        }
        if (value.getContentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContentId());
        }
        if (value.getThreatType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThreatType());
        }
        if (value.getThreatName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThreatName());
        }
        if (value.getThreatVariant() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThreatVariant());
        }
        if (value.getThreatPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThreatPath());
        }
        if (value.getThreatWeight() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getThreatWeight());
        }
        if (value.getThreatHostObjName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThreatHostObjName());
        }
        if (value.getMeta() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getMeta());
        }
        // Placeholder 11 is the WHERE key and takes the same rowid as placeholder 1, so an update
        // never moves a row to another id; if no row has that rowid, nothing changes.
        stmt.bindLong(11, value.getRowid());
      }
    };
    this.__preparedStmtOfDeleteAllRecords = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM threat";
        return _query;
      }
    };
  }

  /**
   * Inserts one threat in its own transaction; a failure skips setTransactionSuccessful so
   * endTransaction rolls it back.
   */
  @Override
  public void addRecord(final Threat threat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreat.insert(threat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with this threat's rowid; the deleted-row count from handle is not passed back
   * to the caller.
   */
  @Override
  public void deleteRecord(final Threat threat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfThreat.handle(threat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes every field of the threat over the row with the same rowid in one transaction; the
   * updated-row count is discarded.
   */
  @Override
  public void updateRecord(final Threat threat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfThreat.handle(threat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the threat table in one transaction, releasing the shared statement afterwards even if
   * the delete fails.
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

  /**
   * Returns the rowid as a Long so that a missing row can be reported as null.
   */
  @Override
  public Long getRecordID(final String contentType, final String contentId,
      final String threatType, final String threatName, final String threatPath) {
    // Matches on five fields only; threat_variant, threat_weight and the other columns play no
    // part, so among rows that differ only there the first one found is returned. A null argument
    // binds NULL, which never equals anything in SQL, so the lookup then returns null.
    final String _sql = "SELECT rowid FROM threat where content_type = ? and content_id = ? and threat_type = ? and threat_name = ? and threat_path = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (contentType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentType);
    }
    _argIndex = 2;
    if (contentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentId);
    }
    _argIndex = 3;
    if (threatType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threatType);
    }
    _argIndex = 4;
    if (threatName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threatName);
    }
    _argIndex = 5;
    if (threatPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, threatPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is rowid, the only selected column; a NULL there also yields null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Threat> getAllRecords() {
    final String _sql = "SELECT * FROM threat";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, and getColumnIndexOrThrow fails if a
      // column is missing.
      final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfThreatType = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_type");
      final int _cursorIndexOfThreatName = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_name");
      final int _cursorIndexOfThreatVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_variant");
      final int _cursorIndexOfThreatPath = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_path");
      final int _cursorIndexOfThreatWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_weight");
      final int _cursorIndexOfThreatHostObjName = CursorUtil.getColumnIndexOrThrow(_cursor, "threat_host_obj_name");
      final int _cursorIndexOfMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "meta");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<Threat> _result = new ArrayList<Threat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Threat _item;
        final long _tmpRowid;
        _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
        final String _tmpContentType;
        if (_cursor.isNull(_cursorIndexOfContentType)) {
          _tmpContentType = null;
        } else {
          _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
        }
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmpThreatType;
        if (_cursor.isNull(_cursorIndexOfThreatType)) {
          _tmpThreatType = null;
        } else {
          _tmpThreatType = _cursor.getString(_cursorIndexOfThreatType);
        }
        final String _tmpThreatName;
        if (_cursor.isNull(_cursorIndexOfThreatName)) {
          _tmpThreatName = null;
        } else {
          _tmpThreatName = _cursor.getString(_cursorIndexOfThreatName);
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
        // Weight is read into an Integer so a NULL column stays null instead of becoming 0.
        final Integer _tmpThreatWeight;
        if (_cursor.isNull(_cursorIndexOfThreatWeight)) {
          _tmpThreatWeight = null;
        } else {
          _tmpThreatWeight = _cursor.getInt(_cursorIndexOfThreatWeight);
        }
        final String _tmpThreatHostObjName;
        if (_cursor.isNull(_cursorIndexOfThreatHostObjName)) {
          _tmpThreatHostObjName = null;
        } else {
          _tmpThreatHostObjName = _cursor.getString(_cursorIndexOfThreatHostObjName);
        }
        final byte[] _tmpMeta;
        if (_cursor.isNull(_cursorIndexOfMeta)) {
          _tmpMeta = null;
        } else {
          _tmpMeta = _cursor.getBlob(_cursorIndexOfMeta);
        }
        // Constructor arguments follow the column order from rowid to meta.
        _item = new Threat(_tmpRowid,_tmpContentType,_tmpContentId,_tmpThreatType,_tmpThreatName,_tmpThreatVariant,_tmpThreatPath,_tmpThreatWeight,_tmpThreatHostObjName,_tmpMeta);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor close and query release run even if reading throws, returning the query to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to a long, Integer, String or byte
   * array.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
