package com.zenrivio.android.commondb.scamguard.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.commondb.scamguard.entity.MaliciousHistoryUrEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * MaliciousHistoryDao's implementation written by hand as Room's processor would (it is not run here).
 */
@SuppressWarnings("unchecked")
public final class MaliciousHistoryDao_Impl implements MaliciousHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MaliciousHistoryUrEntity> __insertionAdapterOfMaliciousHistoryUrEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  public MaliciousHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMaliciousHistoryUrEntity = new EntityInsertionAdapter<MaliciousHistoryUrEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `maliciousHistoryUrls` (`id`,`messageId`,`mobileNumber`,`contactName`,`smsMessage`,`timeStamp`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, MaliciousHistoryUrEntity value) {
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
        return "DELETE FROM maliciousHistoryUrls WHERE timeStamp <= ?";
      }
    };
  }

  @Override
  public void insertSmsList(final List<MaliciousHistoryUrEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMaliciousHistoryUrEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertSms(final MaliciousHistoryUrEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMaliciousHistoryUrEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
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
  public List<MaliciousHistoryUrEntity> getSmsList() {
    final String _sql = "SELECT * FROM maliciousHistoryUrls ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
      final List<MaliciousHistoryUrEntity> _result = new ArrayList<MaliciousHistoryUrEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new MaliciousHistoryUrEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfMessageId), _cursor.getString(_cursorIndexOfMobileNumber), _cursor.getString(_cursorIndexOfContactName), _cursor.getString(_cursorIndexOfSmsMessage), _cursor.getLong(_cursorIndexOfTimeStamp), _cursor.getString(_cursorIndexOfType)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
