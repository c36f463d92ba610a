/*
 * Stores and reads Wi-Fi history rows in the wifi_history_info table through the RoomDatabase
 * passed to the constructor, converting between WifiHistoryInfo objects and table columns in both
 * directions. The constructor prepares one insert adapter and two reusable delete statements. Each
 * write method runs its statement inside its own transaction and returns the shared statement
 * afterwards. The three read methods share one cursor-to-object mapping and differ only in their
 * WHERE clause; all of them keep rows whose _time is at or above a given bound. Nullable columns
 * map to null fields and back, and the _trusted flag is stored as 1, 0 or NULL.
 */
package com.zenrivio.android.commondb.wifi.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.sdk.commondb.model.WifiHistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class WifiHistoryDao_Impl implements WifiHistoryDao {
  /**
   * Database that owns every statement and transaction used here; set once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the upsert used by insertWifiHistoryData.
   */
  private final EntityInsertionAdapter<WifiHistoryInfo> __insertionAdapterOfWifiHistoryInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromHistory;

  /**
   * Reused delete whose single parameter is the cutoff compared against _time + _ttl.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromHistoryBasedOnTTL;

  public WifiHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWifiHistoryInfo = new EntityInsertionAdapter<WifiHistoryInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id;
        // any other id targets that row, and OR REPLACE overwrites an existing row with the same
        // id instead of failing.
        return "INSERT OR REPLACE INTO `wifi_history_info` (`id`,`_ssid`,`_bssid`,`_time`,`_ttl`,`_risk_type`,`_alias`,`_trusted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WifiHistoryInfo value) {
        // Placeholders are 1-based and follow the column order of the INSERT; binding an id of 0
        // here is what selects the new-row path above.
        stmt.bindLong(1, value.getId());
        if (value.getSsId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSsId());
        }
        if (value.getBssId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBssId());
        }
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getTtl());
        // The nullable Integer is unboxed only after the null check, so a null risk type is stored
        // as NULL rather than throwing.
        if (value.getRiskType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRiskType());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNickname());
        }
        final Integer _tmp;
        // Boolean maps to 1 for true, 0 for false and NULL for null; the read methods map any
        // nonzero value back to true.
        _tmp = value.isTrusted() == null ? null : (value.isTrusted() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAllFromHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wifi_history_info";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFromHistoryBasedOnTTL = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is removed once its _time plus _ttl has reached the bound; for example _time 1000
        // with _ttl 500 is deleted at bound 1500 but kept at 1499.
        final String _query = "DELETE FROM wifi_history_info WHERE _time + _ttl  <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertWifiHistoryData(final WifiHistoryInfo wifiHistory) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an insert
    // that throws leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWifiHistoryInfo.insert(wifiHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllFromHistory() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally, on every path including a failed delete, so
    // later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromHistory.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFromHistory.release(_stmt);
    }
  }

  @Override
  public void deleteAllFromHistoryBasedOnTTL(final long currentTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromHistoryBasedOnTTL.acquire();
    int _argIndex = 1;
    // Bound before the transaction opens; rows whose _time + _ttl is still above currentTime
    // survive.
    _stmt.bindLong(_argIndex, currentTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFromHistoryBasedOnTTL.release(_stmt);
    }
  }

  @Override
  public List<WifiHistoryInfo> getAllWifiHistoryList(final long extTime) {
    // Only a lower bound is applied, so rows with _time equal to extTime are included; with no
    // ORDER BY the row order is whatever SQLite yields.
    final String _sql = "SELECT * FROM wifi_history_info WHERE _time >= ?";
    // Pooled query object sized for one argument; released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, extTime);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the order of SELECT * does not matter; a missing column
      // throws instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ssid");
      final int _cursorIndexOfBssId = CursorUtil.getColumnIndexOrThrow(_cursor, "_bssid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_time");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "_ttl");
      final int _cursorIndexOfRiskType = CursorUtil.getColumnIndexOrThrow(_cursor, "_risk_type");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "_alias");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "_trusted");
      // Presized to the row count; a query with no matches returns an empty list, not null.
      final List<WifiHistoryInfo> _result = new ArrayList<WifiHistoryInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WifiHistoryInfo _item;
        final long _tmpId;
        // id, _time and _ttl are NOT NULL in the table, so they are read without a null check.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSsId;
        if (_cursor.isNull(_cursorIndexOfSsId)) {
          _tmpSsId = null;
        } else {
          _tmpSsId = _cursor.getString(_cursorIndexOfSsId);
        }
        final String _tmpBssId;
        if (_cursor.isNull(_cursorIndexOfBssId)) {
          _tmpBssId = null;
        } else {
          _tmpBssId = _cursor.getString(_cursorIndexOfBssId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpTtl;
        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
        final Integer _tmpRiskType;
        if (_cursor.isNull(_cursorIndexOfRiskType)) {
          _tmpRiskType = null;
        } else {
          _tmpRiskType = _cursor.getInt(_cursorIndexOfRiskType);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final Boolean _tmpTrusted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTrusted);
        }
        // Any nonzero stored value becomes true, 0 becomes false, and NULL stays null.
        _tmpTrusted = _tmp == null ? null : _tmp != 0;
        // Arguments follow the WifiHistoryInfo constructor order; time and ttl are both long, so
        // swapping them would still compile but store each value in the other field.
        _item = new WifiHistoryInfo(_tmpId,_tmpSsId,_tmpBssId,_tmpTime,_tmpTtl,_tmpRiskType,_tmpNickname,_tmpTrusted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WifiHistoryInfo> getSafeWifiHistoryList(final long extTime) {
    // Keeps only rows whose risk type is exactly 0; a row with NULL _risk_type fails both this
    // comparison and the > 0 one, so it appears in neither list.
    final String _sql = "SELECT * FROM wifi_history_info WHERE _risk_type == 0 AND _time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, extTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ssid");
      final int _cursorIndexOfBssId = CursorUtil.getColumnIndexOrThrow(_cursor, "_bssid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_time");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "_ttl");
      final int _cursorIndexOfRiskType = CursorUtil.getColumnIndexOrThrow(_cursor, "_risk_type");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "_alias");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "_trusted");
      // Same mapping as getAllWifiHistoryList; only the WHERE clause differs.
      final List<WifiHistoryInfo> _result = new ArrayList<WifiHistoryInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WifiHistoryInfo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSsId;
        if (_cursor.isNull(_cursorIndexOfSsId)) {
          _tmpSsId = null;
        } else {
          _tmpSsId = _cursor.getString(_cursorIndexOfSsId);
        }
        final String _tmpBssId;
        if (_cursor.isNull(_cursorIndexOfBssId)) {
          _tmpBssId = null;
        } else {
          _tmpBssId = _cursor.getString(_cursorIndexOfBssId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpTtl;
        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
        final Integer _tmpRiskType;
        if (_cursor.isNull(_cursorIndexOfRiskType)) {
          _tmpRiskType = null;
        } else {
          _tmpRiskType = _cursor.getInt(_cursorIndexOfRiskType);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final Boolean _tmpTrusted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp == null ? null : _tmp != 0;
        _item = new WifiHistoryInfo(_tmpId,_tmpSsId,_tmpBssId,_tmpTime,_tmpTtl,_tmpRiskType,_tmpNickname,_tmpTrusted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WifiHistoryInfo> getRiskyWifiHistoryList(final long extTime) {
    // Strictly positive risk types only; negative values, like NULL, match neither this query nor
    // the zero-risk one.
    final String _sql = "SELECT * FROM wifi_history_info WHERE _risk_type > 0 AND _time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, extTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSsId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ssid");
      final int _cursorIndexOfBssId = CursorUtil.getColumnIndexOrThrow(_cursor, "_bssid");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "_time");
      final int _cursorIndexOfTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "_ttl");
      final int _cursorIndexOfRiskType = CursorUtil.getColumnIndexOrThrow(_cursor, "_risk_type");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "_alias");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "_trusted");
      final List<WifiHistoryInfo> _result = new ArrayList<WifiHistoryInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WifiHistoryInfo _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpSsId;
        if (_cursor.isNull(_cursorIndexOfSsId)) {
          _tmpSsId = null;
        } else {
          _tmpSsId = _cursor.getString(_cursorIndexOfSsId);
        }
        final String _tmpBssId;
        if (_cursor.isNull(_cursorIndexOfBssId)) {
          _tmpBssId = null;
        } else {
          _tmpBssId = _cursor.getString(_cursorIndexOfBssId);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final long _tmpTtl;
        _tmpTtl = _cursor.getLong(_cursorIndexOfTtl);
        final Integer _tmpRiskType;
        if (_cursor.isNull(_cursorIndexOfRiskType)) {
          _tmpRiskType = null;
        } else {
          _tmpRiskType = _cursor.getInt(_cursorIndexOfRiskType);
        }
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        final Boolean _tmpTrusted;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTrusted);
        }
        // Same 1, 0 and NULL mapping as the insert adapter, read in reverse.
        _tmpTrusted = _tmp == null ? null : _tmp != 0;
        _item = new WifiHistoryInfo(_tmpId,_tmpSsId,_tmpBssId,_tmpTime,_tmpTtl,_tmpRiskType,_tmpNickname,_tmpTrusted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every field maps to a native SQLite type; WifiRoomDb_Impl reports this list for
   * the DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
