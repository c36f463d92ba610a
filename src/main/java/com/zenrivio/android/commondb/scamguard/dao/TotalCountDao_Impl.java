package com.zenrivio.android.commondb.scamguard.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrivio.android.commondb.scamguard.entity.TotalScamCountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * TotalCountDao's implementation written by hand as Room's processor would (it is not run here).
 */
@SuppressWarnings("unchecked")
public final class TotalCountDao_Impl implements TotalCountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TotalScamCountEntity> __insertionAdapterOfTotalScamCountEntity;

  private final EntityInsertionAdapter<TotalScamCountEntity> __insertionAdapterOfTotalScamCountEntity_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTotalCount;

  public TotalCountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTotalScamCountEntity = new EntityInsertionAdapter<TotalScamCountEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `totalScamCount` (`id`,`timeStamp`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TotalScamCountEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimeStamp());
      }
    };
    this.__insertionAdapterOfTotalScamCountEntity_1 = new EntityInsertionAdapter<TotalScamCountEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `totalScamCount` (`id`,`timeStamp`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TotalScamCountEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimeStamp());
      }
    };
    this.__preparedStmtOfDeleteTotalCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM totalScamCount WHERE timeStamp <= ?";
      }
    };
  }

  @Override
  public void insert(final TotalScamCountEntity totalScamCountEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTotalScamCountEntity.insert(totalScamCountEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<TotalScamCountEntity> totalScamCountEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTotalScamCountEntity_1.insert(totalScamCountEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTotalCount(final long timeStamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTotalCount.acquire();
    _stmt.bindLong(1, timeStamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTotalCount.release(_stmt);
    }
  }

  @Override
  public long getTotalScannedMessagesCount(final long timeStamp) {
    final String _sql = "SELECT COUNT(*) FROM totalScamCount WHERE timeStamp > ?";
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
}
