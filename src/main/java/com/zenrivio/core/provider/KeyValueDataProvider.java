/*
 * Backs a content provider with one SharedPreferences file in which each preference key acts as a
 * row id and its string value as the row value. The static UriMatcher is built on first use by
 * whichever entry point runs first: 'items' addresses the whole store and 'items/<key>' addresses
 * a single key. Insert, delete and query map directly onto SharedPreferences writes and reads,
 * with each write committed synchronously, and update always throws.
 */
package com.zenrivio.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zenrivio.core.enforcemend_sdk.EnforcementSDKManagerImpl;

import java.util.Map;
import java.util.Set;

/**
 * A Content Provider implementation of a simple Key-Value Store.
 * 
 * Data Set Example (Key, Value) pairs: <br/>
 * <table>
 * <tr>
 * <td>test_account_platform</td>
 * <td>some_value</td>
 * </tr>
 * <tr>
 * <td>test_account_platrorm2</td>
 * <td>some_other_value</td>
 * </tr>
 * </table>
 * 
 * Database Redundancy:<br/>
 * This Content Provider implementation int turn uses default implementation of
 * {@link Context#getSharedPreferences(String, int)} to insert the Key-Value
 * pairs.<br/>
 * This means that this content provider will use XML file in the internal
 * storage.
 * 
 */
public class KeyValueDataProvider extends ContentProvider
{

    /**
     * SharedPreferences storage name.
     */
    public static final String STORAGE_NAME = "local.storage";

    /**
     * Single Item Mode.
     */
    public static final int ITEM = 2;

    /**
     * <br/>
     * All Items Mode.
     */
    public static final int ITEMS = 1;

    /**
     * Default UriMatcher.
     */
    public static volatile UriMatcher sUriMatcher;

    /**
     * Initialized Default UriMatcher.
     */
    public static void initializeURIMatcher() {
        // The wildcard matches exactly one extra segment, so a path such as 'items/a/b' matches
        // neither pattern.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(KeyValueDataContract.AUTHORITY, "items", ITEMS);
        matcher.addURI(KeyValueDataContract.AUTHORITY, "items/*", ITEM);
        // The volatile field is assigned only after both patterns are added, so readers see a
        // complete matcher; if two threads race, each builds an equal matcher and the last
        // assignment wins.
        sUriMatcher = matcher;
    }

    /**
     * Internal class that describes the content provider design contract.
     * 
     */
    public static final class KeyValueDataContract
    {

        public static final String SCHEME = "content://";
        public static final String PATH_ITEM = "/items/";
        public static final String PATH_ITEMS = "/items";
        public static final String AUTHORITY = EnforcementSDKManagerImpl.getPackageName() +
                                               ".com.zenrivio.core.provider.keyvaluedata";

        public static final Uri CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_ITEMS);
        /**
         * Ends with a slash, so appending a key gives the single-item form; for example,
         * .../items/ plus 'abc' becomes .../items/abc.
         */
        public static final Uri SINGLE_ITEM_CONTENT_URI = Uri.parse(SCHEME + AUTHORITY + PATH_ITEM);

        /**
         * These names head the cursors built in query, and COLUMN_VALUE is also the key read from
         * ContentValues on a single-item insert.
         */
        public static final String COLUMN_ID = "_ID";
        public static final String COLUMN_VALUE = "VALUE";

        public static final String[] ITEMS_PROJECTION = new String[] {
            COLUMN_ID, COLUMN_VALUE
        };

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.google.item";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.google.item";

        /**
         * Identifies the position of ID in URI path segments.
         */
        public static final int PATH_ITEM_ID_POSITION = 1;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs)
    {
        // Defaults to one deleted row. ITEM lowers it to 0 when the key is absent, and ITEMS
        // replaces it with the number of entries cleared.
        int result = 1;

        // MODE_MULTI_PROCESS asks for the file to be reloaded when another process has written it.
        final SharedPreferences preferences = getContext().getSharedPreferences(STORAGE_NAME,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        if (null == sUriMatcher) {
            initializeURIMatcher();
        }

        switch (sUriMatcher.match(uri)) {

            case ITEM: {
                // Segment 0 is 'items' and segment 1 is the key.
                String key = uri.getPathSegments().get(
                        KeyValueDataContract.PATH_ITEM_ID_POSITION);
                if (preferences.contains(key)) {
                    preferences.edit().remove(key).commit();
                } else {
                    result = 0;
                }
                break;
            }

            case ITEMS:
                // The count is taken before clearing, so it reports how many keys were removed;
                // three entries give 3.
                result = preferences.getAll().size();
                preferences.edit().clear().commit();
                break;

            default:
                throw new IllegalArgumentException("Unsupported operation");
        }

        return result;
    }

    /** {@inheritDoc} */
    @Override
    public String getType(final Uri uri)
    {
        if (null == sUriMatcher) {
            initializeURIMatcher();
        }

        final int match = sUriMatcher.match(uri);
        switch (match) {
            case ITEM:
                return KeyValueDataContract.CONTENT_TYPE_ITEM;
            case ITEMS:
                return KeyValueDataContract.CONTENT_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Uri insert(final Uri uri, final ContentValues values)
    {
        final SharedPreferences preferences = getContext().getSharedPreferences(STORAGE_NAME,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        if (null == sUriMatcher) {
            initializeURIMatcher();
        }

        final int match = sUriMatcher.match(uri);
        switch (match) {

            case ITEMS:
                // Stores every entry of values under its own key, converting each value with
                // getAsString; for example, {a=1, b=true} stores 'a' as '1' and 'b' as 'true', all
                // in a single commit.
                final Set<String> set = values.keySet();
                final Editor edit = preferences.edit();
                for (String key : set) {
                    edit.putString(key, values.getAsString(key));
                }
                edit.commit();
                break;

            case ITEM: {
                final String key = uri.getPathSegments().get(
                        KeyValueDataContract.PATH_ITEM_ID_POSITION);
                // All values except COLUMN_VALUE are ignored. A missing value makes putString
                // receive null, which SharedPreferences treats as removing the key.
                final String value = values.getAsString(KeyValueDataContract.COLUMN_VALUE);
                preferences.edit().putString(key, value).commit();
                break;
            }

            default:
                throw new IllegalArgumentException("Unsupported operation");
        }

        // Returns the request uri unchanged in both cases, rather than a uri for the stored key.
        return uri;
    }

    /** {@inheritDoc} */
    @Override
    public boolean onCreate()
    {
        // nothing to do here
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder)
    {
        MatrixCursor matrixCursor = null;

        final SharedPreferences preferences = getContext().getSharedPreferences(STORAGE_NAME,
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        if (null == sUriMatcher) {
            initializeURIMatcher();
        }

        switch (sUriMatcher.match(uri)) {

            case ITEM:
                final String key = uri.getPathSegments().get(
                        KeyValueDataContract.PATH_ITEM_ID_POSITION);
                // When the key is missing, matrixCursor stays null, so the caller receives null
                // rather than an empty cursor.
                if (null != key && preferences.contains(key)) {
                    final String value = preferences.getString(key, null);
                    matrixCursor = new MatrixCursor(KeyValueDataContract.ITEMS_PROJECTION);
                    matrixCursor.newRow().add(key).add(value);
                }
                break;

            case ITEMS:
                matrixCursor = new MatrixCursor(KeyValueDataContract.ITEMS_PROJECTION);
                final Map<String, ?> all = preferences.getAll();

                for (final String it : all.keySet()) {
                    // Each value is read back with getString, which throws ClassCastException for
                    // an entry that is not a String.
                    final String value = preferences.getString(it, null);
                    matrixCursor.newRow().add(it).add(value);
                    // Each call advances the position as rows are added, so with n rows the
                    // returned cursor is left at position n-1, the last row.
                    matrixCursor.moveToNext();
                }
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return matrixCursor;
    }

    /** {@inheritDoc} */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs)
    {
        // Throws even for valid uris; insert overwrites an existing key instead.
        throw new IllegalArgumentException("Not implemented");
    }
}
