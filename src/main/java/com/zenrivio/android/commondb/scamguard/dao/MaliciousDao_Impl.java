package com.zenrivio.android.commondb.scamguard.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.commondb.scamguard.entity.MaliciousUrlEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * MaliciousDao's implementation written by hand as Room's processor would (it is not run here).
 */
@SuppressWarnings("unchecked")
public final class MaliciousDao_Impl implements MaliciousDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MaliciousUrlEntity> __insertionAdapterOfMaliciousUrlEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  public MaliciousDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaliciousUrlEntity = new EntityInsertionAdapter<MaliciousUrlEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `maliciousUrls` (`id`,`messageId`,`mobileNumber`,`contactName`,`smsMessage`,`timeStamp`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MaliciousUrlEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMessageId());
        stmt.bindString(3, value.getMobileNumber());
        stmt.bindString(4, value.getContactName());
        stmt.bindString(5, value.getSmsMessage());
        stmt.bindLong(6, value.getTimeStamp());
        stmt.bindString(7, value.getType());
      }
    };
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM maliciousUrls WHERE timeStamp <= ?";
      }
    };
  }

  @Override
  public List<MaliciousUrlEntity> getSmsList(final long thirtyDaysAgoMillis) {
    final String _sql = "SELECT * FROM maliciousUrls WHERE timestamp > ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, thirtyDaysAgoMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfSmsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "smsMessage");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<MaliciousUrlEntity> _result = new ArrayList<MaliciousUrlEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MaliciousUrlEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfMessageId), _cursor.getString(_cursorIndexOfMobileNumber), _cursor.getString(_cursorIndexOfContactName), _cursor.getString(_cursorIndexOfSmsMessage), _cursor.getLong(_cursorIndexOfTimeStamp), _cursor.getString(_cursorIndexOfType)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MaliciousUrlEntity> getSmsList(final long thirtyDaysAgoMillis, final String smsType) {
    final String _sql = "SELECT * FROM maliciousUrls WHERE timestamp > ? and type =? ORDER BY messageId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, thirtyDaysAgoMillis);
    _argIndex = 2;
    if (smsType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, smsType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfMobileNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileNumber");
      final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
      final int _cursorIndexOfSmsMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "smsMessage");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<MaliciousUrlEntity> _result = new ArrayList<MaliciousUrlEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MaliciousUrlEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfMessageId), _cursor.getString(_cursorIndexOfMobileNumber), _cursor.getString(_cursorIndexOfContactName), _cursor.getString(_cursorIndexOfSmsMessage), _cursor.getLong(_cursorIndexOfTimeStamp), _cursor.getString(_cursorIndexOfType)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getSmsTimeStampList(final String smsType) {
    final String _sql = "SELECT timeStamp FROM maliciousUrls where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (smsType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, smsType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getTotalScamMsgCount(final long timeStamp) {
    final String _sql = "SELECT COUNT(*) FROM maliciousUrls WHERE timeStamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insertSms(final MaliciousUrlEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMaliciousUrlEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSmsList(final List<MaliciousUrlEntity> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaliciousUrlEntity.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOnTimeStamps(final Set<Long> timeStamps) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM maliciousUrls WHERE timeStamp IN (");
    StringUtil.appendPlaceholders(_stringBuilder, timeStamps.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : timeStamps) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMessages(final long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMessages.acquire();
    _stmt.bindLong(1, timeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  @Override
  public List<Long> getMaliciousIds(final long targetTimeStamp, final String smsType) {
    final String _sql = "SELECT messageId FROM maliciousUrls WHERE timeStamp >= ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, targetTimeStamp);
    _argIndex = 2;
    if (smsType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, smsType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
