package com.zenrivio.android.commondb.wifi.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.sdk.commondb.model.WifiScanInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements WifiDao over the wifi_scan_info table, as Room would. Reads block on the calling
 * thread; each write runs in its own transaction. Booleans are stored as 1, 0 or NULL.
 */
public final class WifiDao_Impl implements WifiDao {
  private static final String COLUMNS = "`_ssid`,`_bssid`,`_time`,`_ttl`,`_risk_type`,`_alias`,`_trusted`";
  private final RoomDatabase __db;

  public WifiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  private static void bind(SupportSQLiteProgram stmt, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      Object a = args[i];
      if (a == null) {
        stmt.bindNull(i + 1);
      } else if (a instanceof String) {
        stmt.bindString(i + 1, (String) a);
      } else if (a instanceof Boolean) {
        stmt.bindLong(i + 1, ((Boolean) a) ? 1 : 0);
      } else {
        stmt.bindLong(i + 1, ((Number) a).longValue());
      }
    }
  }

  private static Object[] values(WifiScanInfo v) {
    return new Object[]{v.getSsId(), v.getBssId(), v.getTime(), v.getTtl(), v.getRiskType(),
        v.getNickname(), v.isTrusted()};
  }

  private List<WifiScanInfo> query(String sql, Object... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int ssid = CursorUtil.getColumnIndexOrThrow(_cursor, "_ssid");
      final int bssid = CursorUtil.getColumnIndexOrThrow(_cursor, "_bssid");
      final int time = CursorUtil.getColumnIndexOrThrow(_cursor, "_time");
      final int ttl = CursorUtil.getColumnIndexOrThrow(_cursor, "_ttl");
      final int risk = CursorUtil.getColumnIndexOrThrow(_cursor, "_risk_type");
      final int alias = CursorUtil.getColumnIndexOrThrow(_cursor, "_alias");
      final int trusted = CursorUtil.getColumnIndexOrThrow(_cursor, "_trusted");
      final List<WifiScanInfo> _result = new ArrayList<WifiScanInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new WifiScanInfo(
            _cursor.isNull(ssid) ? null : _cursor.getString(ssid),
            _cursor.isNull(bssid) ? null : _cursor.getString(bssid),
            _cursor.getLong(time), _cursor.getLong(ttl),
            _cursor.isNull(risk) ? null : _cursor.getInt(risk),
            _cursor.isNull(alias) ? null : _cursor.getString(alias),
            _cursor.isNull(trusted) ? null : _cursor.getInt(trusted) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private WifiScanInfo first(String sql, Object... args) {
    List<WifiScanInfo> rows = query(sql, args);
    return rows.isEmpty() ? null : rows.get(0);
  }

  private int write(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bind(_stmt, args);
    __db.beginTransaction();
    try {
      final int _result = sql.startsWith("INSERT") ? (_stmt.executeInsert() == -1 ? 0 : 1) : _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public WifiScanInfo getWifiScanData(final String bssId) {
    return first("SELECT * FROM wifi_scan_info WHERE _bssid = ? ", bssId);
  }

  @Override
  public WifiScanInfo getWifiScanData(final String bssId, final String timeDiff, final long currentTime) {
    return first("SELECT * FROM wifi_scan_info WHERE _bssid = ? AND _time > ? AND _time < ?", bssId, timeDiff, currentTime);
  }

  @Override
  public WifiScanInfo getWifiScanMostRecentData() {
    return first("SELECT * FROM wifi_scan_info ORDER BY _time DESC LIMIT 1");
  }

  @Override
  public void insertWifiScanData(final WifiScanInfo wifiScanInfo) {
    write("INSERT OR REPLACE INTO `wifi_scan_info` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?)", values(wifiScanInfo));
  }

  @Override
  public void updateWifiScanData(final WifiScanInfo wifiScanInfo) {
    Object[] v = values(wifiScanInfo);
    Object[] args = new Object[v.length + 1];
    System.arraycopy(v, 0, args, 0, v.length);
    args[v.length] = wifiScanInfo.getBssId();
    write("UPDATE OR ABORT `wifi_scan_info` SET `_ssid` = ?,`_bssid` = ?,`_time` = ?,`_ttl` = ?,`_risk_type` = ?,"
        + "`_alias` = ?,`_trusted` = ? WHERE `_bssid` = ?", args);
  }

  @Override
  public void deleteAll() {
    write("DELETE FROM wifi_scan_info");
  }

  @Override
  public int updatedWifiTrustedStatus(final String bssId, final boolean isTrusted) {
    return write("UPDATE  wifi_scan_info set _trusted = ? WHERE _bssid = ?", isTrusted, bssId);
  }

  @Override
  public int updatedWifiAlias(final String bssId, final String alias) {
    return write("UPDATE  wifi_scan_info set _alias = ? WHERE _bssid = ?", alias, bssId);
  }

  @Override
  public List<WifiScanInfo> getTrustedWifiList() {
    return query("SELECT * FROM wifi_scan_info WHERE _trusted = 1");
  }

  @Override
  public WifiScanInfo getTrustedWifiData(final String bssId) {
    return first("SELECT * FROM wifi_scan_info WHERE _bssid = ? AND _trusted = 1", bssId);
  }

  @Override
  public Boolean isWifiTrusted(final String bssId) {
    WifiScanInfo row = getWifiScanData(bssId);
    return row == null ? null : row.isTrusted();
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
