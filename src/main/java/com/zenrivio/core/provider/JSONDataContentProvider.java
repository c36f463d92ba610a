/*
 * Exposes the SQLite tables of LocalDatabase through a content provider in which the first path
 * segment names the table and an optional second segment selects rows by their json id column.
 * Each entry point builds the UriMatcher from JSONDataContract.TABLES_JSON on first use and then
 * matches the uri against it. Insert, delete and bulkInsert notify the content resolver on the
 * given uri, while update is rejected. The database helper is obtained in onCreate, and every
 * other method depends on it.
 */
package com.zenrivio.core.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.zenrivio.core.log.LogWrapper;
import com.zenrivio.core.provider.JSONDataContract.JsonStructure;

import java.util.ArrayList;
import java.util.List;

public class JSONDataContentProvider extends ContentProvider {

    public static final int LIST = 100;
    public static final int ITEM = 101;
    public static final String TAG = JSONDataContentProvider.class.getSimpleName();
    /**
     * The value of this query parameter becomes the SQL LIMIT for LIST queries; when the parameter
     * is absent, getQueryParameter returns null and no limit applies.
     */
    public static final String QUERY_PARAMETER_LIMIT = "limit";

    public LocalDatabase mLocalDatabase;
    /**
     * Built lazily by whichever method first needs it.
     */
    public UriMatcher mUriMatcher;

    public static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = JSONDataContract.CONTENT_AUTHORITY;

        for (String table : JSONDataContract.TABLES_JSON) {
            matcher.addURI(authority, table, LIST);
            matcher.addURI(authority, table + "/*", ITEM);
        }

        return matcher;

    }

    /** {@inheritDoc} */
    @Override
    public ContentProviderResult[] applyBatch(final ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {

        // The operations run inside one transaction. If any apply throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back everything. Each operation receives the results
        // gathered so far, so it can refer back to earlier results by index.
        final SQLiteDatabase db = mLocalDatabase.getWritableDatabase();
        final int len = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[len];

        db.beginTransaction();
        try {
            int i = 0;
            for (i = 0; i < len; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesList) {

        int numInserted = 0;
        String[] columnsMap;

        if (mUriMatcher == null) {
            mUriMatcher = buildUriMatcher();
        }

        // Both LIST and ITEM uris are accepted here, and in either case only the first path
        // segment, the table, is used.
        int uriType = mUriMatcher.match(uri);

        switch (uriType) {
        case ITEM:
        case LIST:
            // execute
            break;

        default:
            throw new UnsupportedOperationException("unsupported uri: " + uri);
        }

        final SQLiteDatabase db = mLocalDatabase.getWritableDatabase();
        final String table = uri.getPathSegments().get(0);
        columnsMap = JsonStructure.PROJECTION;

        db.beginTransaction();
        try {
            String sql;
            // Only the json id and value columns are written. The table fills _id and timestamp
            // itself, and its UNIQUE ON CONFLICT REPLACE rule makes a repeated id replace the
            // existing row.
            sql = "INSERT INTO " + table + "(" + columnsMap[0] + "," + columnsMap[1] + ") values (?,?)";

            // Compiled once, then rebound and executed for each ContentValues entry.
            final SQLiteStatement statement = db.compileStatement(sql);

            for (ContentValues cv : valuesList) {
                // Each entry must carry non-null id and value strings. bindString throws on null,
                // which leaves the loop before setTransactionSuccessful, so the whole batch is
                // rolled back.
                statement.bindString(1, cv.getAsString(columnsMap[0]));
                statement.bindString(2, cv.getAsString(columnsMap[1]));

                statement.execute();
                numInserted++;

            }

            db.setTransactionSuccessful();
            // Observers are notified once per batch, before endTransaction commits.
            getContext().getContentResolver().notifyChange(uri, null);
        } finally {
            db.endTransaction();
        }

        // Counts the executed statements, so it equals valuesList.length whenever the method
        // returns normally.
        return numInserted;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int result = 0;
        final SQLiteDatabase db = mLocalDatabase.getWritableDatabase();

        if (mUriMatcher == null) {
            mUriMatcher = buildUriMatcher();
        }

        int uriType = mUriMatcher.match(uri);

        switch (uriType) {
        case ITEM: {

            // ITEM deletes the row whose json id equals the last path segment; for example,
            // Member/42 deletes where id = '42'.
            final String table = uri.getPathSegments().get(0);

            String where = JsonStructure.JSON_ID + " = ?";
            result = db.delete(table, where, new String[] { uri.getLastPathSegment() });

            getContext().getContentResolver().notifyChange(uri, null);

            break;
        }
        case LIST:
            final String table = uri.getPathSegments().get(0);
            // LIST passes the caller's selection through, so a null selection deletes every row.
            // Errors here are logged and result stays 0, whereas an error in the ITEM branch
            // propagates to the caller.
            try {
                result = db.delete(table, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
            } catch (Exception ex) {
                LogWrapper.d(TAG, "" + ex.toString());
            }
            break;

        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);

        }
        LogWrapper.d(TAG, "URI DELETED: " + uri);
        return result;
    }

    @Override
    public String getType(Uri uri) {

        String result = null;

        if (mUriMatcher == null) {
            mUriMatcher = buildUriMatcher();
        }

        int uriType = mUriMatcher.match(uri);

        switch (uriType) {
        case LIST:
            result = JsonStructure.CONTENT_TYPE;
            break;
        case ITEM:
            result = JsonStructure.CONTENT_ITEM_TYPE;
            break;
        default:
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        final SQLiteDatabase db = mLocalDatabase.getWritableDatabase();
        Uri result = null;

        if (mUriMatcher == null) {
            mUriMatcher = buildUriMatcher();
        }

        int uriType = mUriMatcher.match(uri);

        switch (uriType) {
        case LIST: {
            final String table = uri.getPathSegments().get(0);
            db.insert(table, null, values);
            result = JsonStructure.buildUri(table, values.getAsString("id"));
            getContext().getContentResolver().notifyChange(uri, null);
            break;
        }
        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        LogWrapper.d(TAG, "URI INSERTED: " + uri);

        return result;
    }

    @Override
    public boolean onCreate() {

        // Uses the process-wide helper singleton, so this provider shares one helper instance with
        // any other caller of getHelper.
        mLocalDatabase = LocalDatabase.getHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        final SQLiteDatabase db = mLocalDatabase.getReadableDatabase();
        Cursor result = null;

        final String queryLimit = uri.getQueryParameter(QUERY_PARAMETER_LIMIT);

        if (mUriMatcher == null) {
            mUriMatcher = buildUriMatcher();
        }

        int uriType = mUriMatcher.match(uri);

        switch (uriType) {
        case LIST:
            // The limit applies only to LIST, and both branches ignore the caller's selection,
            // selectionArgs and sortOrder.
            result = db.query(uri.getPathSegments().get(0), projection, null, null, null, null,
                    null, queryLimit);
            break;
        case ITEM: {

            // The unique constraint on the json id column leaves at most one matching row.
            String where = JsonStructure.JSON_ID + " = ?";

            result = db.query(uri.getPathSegments().get(0), projection, where,
                    new String[] { uri.getLastPathSegment() }, null, null, null);
            break;
        }
        default:
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Writes go through insert or bulkInsert instead, where a repeated id replaces the
        // existing row.
        throw new UnsupportedOperationException();
    }

}
