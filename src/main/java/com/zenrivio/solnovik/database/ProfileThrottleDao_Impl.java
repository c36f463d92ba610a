/*
 * Keeps one throttle record per profile in the tb_profile table, with the event count and start
 * time stored as text beside the profile key. The constructor prepares two statement adapters, an
 * insert-or-replace and an update keyed on profile, which insert and update each run inside their
 * own transaction. getProfileDetails runs a one-parameter select and turns the first row, if there
 * is one, back into an entity. Every public method first asserts that no suspending transaction is
 * open on the shared database.
 */
package com.zenrivio.solnovik.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ProfileThrottleDao_Impl implements ProfileThrottleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileThrottleEntity> __insertionAdapterOfProfileThrottleEntity;

  private final EntityDeletionOrUpdateAdapter<ProfileThrottleEntity> __updateAdapterOfProfileThrottleEntity;

  public ProfileThrottleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileThrottleEntity = new EntityInsertionAdapter<ProfileThrottleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Because profile is the primary key, inserting a profile that already exists replaces its
        // whole row, so insert also serves as an upsert.
        return "INSERT OR REPLACE INTO `tb_profile` (`profile`,`eventCount`,`startTimeInMs`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileThrottleEntity entity) {
        // Parameters follow the column list: 1 is profile, 2 is eventCount, 3 is startTimeInMs. A
        // null field is bound as SQL NULL, which the NOT NULL columns reject, so the insert then
        // fails.
        if (entity.getProfile() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProfile());
        }
        if (entity.getEventCount() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEventCount());
        }
        if (entity.getStartTimeInMs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTimeInMs());
        }
      }
    };
    this.__updateAdapterOfProfileThrottleEntity = new EntityDeletionOrUpdateAdapter<ProfileThrottleEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The fourth placeholder is the WHERE key. OR ABORT rolls back just this statement on a
        // constraint failure, and a key that matches no row changes nothing and raises no error.
        return "UPDATE OR ABORT `tb_profile` SET `profile` = ?,`eventCount` = ?,`startTimeInMs` = ? WHERE `profile` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ProfileThrottleEntity entity) {
        if (entity.getProfile() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getProfile());
        }
        if (entity.getEventCount() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEventCount());
        }
        if (entity.getStartTimeInMs() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getStartTimeInMs());
        }
        // The entity's own profile is bound again as the WHERE key, so the row's key is written
        // back unchanged; an update can never move a row to a different profile.
        if (entity.getProfile() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getProfile());
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed because every field is bound and read as a plain string.
    return Collections.emptyList();
  }

  @Override
  public ProfileThrottleEntity getProfileDetails(final String profile) {
    final String _sql = "SELECT * from tb_profile WHERE profile = ?";
    // The query comes from a shared pool with room for one argument and must be released once it
    // is used; the finally block below does this.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profile == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profile);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
      final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCount");
      final int _cursorIndexOfStartTimeInMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeInMs");
      final ProfileThrottleEntity _result;
      // Only the first row is read, and the primary key allows at most one. An unknown profile
      // gives null, so callers must handle a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfProfile)) {
          _tmpProfile = null;
        } else {
          _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        }
        final String _tmpEventCount;
        if (_cursor.isNull(_cursorIndexOfEventCount)) {
          _tmpEventCount = null;
        } else {
          _tmpEventCount = _cursor.getString(_cursorIndexOfEventCount);
        }
        final String _tmpStartTimeInMs;
        if (_cursor.isNull(_cursorIndexOfStartTimeInMs)) {
          _tmpStartTimeInMs = null;
        } else {
          _tmpStartTimeInMs = _cursor.getString(_cursorIndexOfStartTimeInMs);
        }
        _result = new ProfileThrottleEntity(_tmpProfile,_tmpEventCount,_tmpStartTimeInMs);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when column
      // lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ProfileThrottleEntity profile) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction
    // commits on success and rolls back on failure.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileThrottleEntity.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ProfileThrottleEntity profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded. Updating a profile that has no row is a silent
      // no-op, so new profiles must go through insert.
      __updateAdapterOfProfileThrottleEntity.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
