/*
 * Reads and writes rows of the applications_data table through Room. Each row holds an
 * auto-assigned id plus package name, details text and status, and the three read methods map
 * every column of the matching rows into ApplicationsDetailsData objects. Writes run inside a
 * database transaction, so a batch insert or a clear either fully applies or is rolled back. The
 * insert and delete statements are built once in the constructor and reused. Every query statement
 * and cursor is released in a finally block, even when mapping throws.
 */
package com.zenrivio.core.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ApplicationsDetailsDao_Impl implements ApplicationsDetailsDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ApplicationsDetailsData> __insertionAdapterOfApplicationsDetailsData;

    public final SharedSQLiteStatement __preparedStmtOfClearTable;

    public ApplicationsDetailsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds one entity to the insert statement. nullif(?, 0) turns an id of 0 into NULL, so a
        // new entity with id 0 gets the next autoincrement value. A non-zero id is inserted as
        // given, and under OR ABORT a clash with an existing id fails the insert.
        this.__insertionAdapterOfApplicationsDetailsData = new EntityInsertionAdapter<ApplicationsDetailsData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `applications_data` (`id`,`package_name`,`application_details`,`status`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt,
                             ApplicationsDetailsData value) {
                stmt.bindLong(1, value.getId());
                // Null fields are bound as SQL NULL; all three text columns accept it.
                if (value.getPackageName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPackageName());
                }
                if (value.getApplicationDetails() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getApplicationDetails());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStatus());
                }
            }
        };
        // Held in a SharedSQLiteStatement so the compiled DELETE is reused across calls; each
        // acquire must be paired with a release.
        this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM applications_data";
                return _query;
            }
        };
    }

    @Override
    public void addToList(final List<ApplicationsDetailsData> applicationsDetailsData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfApplicationsDetailsData.insert(applicationsDetailsData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearTable() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, whether or not the delete succeeded, so the
            // shared statement can be acquired again.
            __preparedStmtOfClearTable.release(_stmt);
        }
    }

    @Override
    public ApplicationsDetailsData getAppDetails(final String packageName) {
        final String _sql = "SELECT * FROM applications_data WHERE package_name IN(?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query; a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfApplicationDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "application_details");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final ApplicationsDetailsData _result;
            if(_cursor.moveToFirst()) {
                _result = new ApplicationsDetailsData();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _result.setApplicationDetails(_cursor.getString(_cursorIndexOfApplicationDetails));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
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
    public List<ApplicationsDetailsData> getAppsCountBasedOnStatus(final String status) {
        final String _sql = "SELECT * FROM applications_data WHERE status IN(?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (status == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, status);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfApplicationDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "application_details");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Sized to the cursor's row count so the list need not grow while rows are added.
            final List<ApplicationsDetailsData> _result = new ArrayList<ApplicationsDetailsData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ApplicationsDetailsData _item;
                _item = new ApplicationsDetailsData();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setApplicationDetails(_cursor.getString(_cursorIndexOfApplicationDetails));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ApplicationsDetailsData> getLiveAppsDetails() {
        final String _sql = "SELECT * FROM applications_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfApplicationDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "application_details");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ApplicationsDetailsData> _result = new ArrayList<ApplicationsDetailsData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ApplicationsDetailsData _item;
                _item = new ApplicationsDetailsData();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setPackageName(_cursor.getString(_cursorIndexOfPackageName));
                _item.setApplicationDetails(_cursor.getString(_cursorIndexOfApplicationDetails));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
