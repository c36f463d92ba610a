/*
 * Defines the authority, base uri, table names and column names that JSONDataContentProvider and
 * LocalDatabase share, along with helpers that build table and row uris.
 */
package com.zenrivio.core.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zenrivio.core.context.state.StateValue;
import com.zenrivio.core.enforcemend_sdk.EnforcementSDKManagerImpl;
import com.zenrivio.core.items.AppRule;

import java.lang.reflect.Member;

public class JSONDataContract {

    /**
     * The authority begins with the package name supplied by EnforcementSDKManagerImpl, so its
     * value depends on that name at class-load time.
     */
    public static final String CONTENT_AUTHORITY = EnforcementSDKManagerImpl.getPackageName() +
                                                   ".com.zenrivio.core.provider.jsondata";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * Table names are the simple class names of these classes, so java.lang.reflect.Member gives
     * the table name Member, and renaming a class renames its table.
     */
    public static final String[] TABLES_JSON = new String[] {
        Member.class.getSimpleName(),
        StateValue.RawStateValue.class.getSimpleName(),
        AppRule.class.getSimpleName()
    };

    public static class JsonStructure implements BaseColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item";

        public static final String JSON_ID = "id";
        public static final String JSON_VALUE = "value";
        public static final String JSON_TIMESTAMP = "timestamp";

        public static final String[] PROJECTION = {
            JSON_ID, JSON_VALUE
        };

        public static Uri buildUri(String table) {
            return BASE_CONTENT_URI.buildUpon().appendPath(table).build();
        }

        public static Uri buildUri(String table, String id) {
            return BASE_CONTENT_URI.buildUpon().appendPath(table).build().buildUpon().appendPath(id).build();
        }
    }
}
