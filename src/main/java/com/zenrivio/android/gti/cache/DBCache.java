package com.zenrivio.android.gti.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiCache;
import com.zenrivio.android.gti.GtiContentType;
import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.android.gti.impl.UrlRatingImpl;
import com.zenrivio.android.gti.rating.UrlError;
import com.zenrivio.android.gti.settings.GtiConfigUtil;

import java.util.Collection;
import java.util.Collections;

/** URL ratings cached in SQLite; an entry older than the configured TTL is dropped on lookup. */
public final class DBCache extends SQLiteOpenHelper implements GtiCache {
    private static final String TAG = "DBCache";
    private static final String TABLE = "url_rating";
    private static volatile DBCache instance;
    private final Context context;

    private DBCache(Context context) {
        super(context, "gti_cache.db", null, 1);
        this.context = context;
    }

    public static DBCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DBCache.class) {
                if (instance == null) {
                    instance = new DBCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, redirect TEXT, rep INTEGER,"
                + " geo TEXT, cat TEXT, ts INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    @Override
    public synchronized GtiRating lookup(String content, GtiContentType type) {
        if (type != GtiContentType.URL || TextUtils.isEmpty(content)) {
            return null;
        }
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"redirect", "rep", "geo", "cat", "ts"},
                "url = ?", new String[]{content}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            long ts = c.getLong(4);
            if (System.currentTimeMillis() - ts > GtiConfigUtil.getInstance(context).getDbCacheTTL()) {
                getWritableDatabase().delete(TABLE, "url = ?", new String[]{content});
                return null;
            }
            UrlRatingImpl rating = new UrlRatingImpl(content);
            rating.setRedirectedUrl(c.getString(0));
            rating.setRep(c.getInt(1));
            rating.setGeo(c.getString(2));
            rating.setCategories(toInts(c.getString(3)));
            rating.setTimeStamp(ts);
            rating.setUrlError(new UrlError(0, -100));
            rating.setIsFromCache(true);
            return rating;
        } catch (RuntimeException e) {
            Tracer.d(TAG, "lookup failed", e);
            return null;
        }
    }

    @Override
    public void add(GtiRating rating) {
        addAll(Collections.singletonList(rating));
    }

    @Override
    public synchronized void addAll(Collection<GtiRating> ratings) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (GtiRating r : ratings) {
                if (!(r instanceof UrlRatingImpl)) {
                    continue;
                }
                UrlRatingImpl rating = (UrlRatingImpl) r;
                ContentValues values = new ContentValues();
                values.put("url", rating.getOriginalUrl());
                values.put("redirect", rating.getRedirectUrl());
                values.put("rep", rating.getRep());
                values.put("geo", rating.getGeo());
                values.put("cat", toText(rating.getCategories()));
                values.put("ts", rating.getTimeStamp() > 0 ? rating.getTimeStamp() : System.currentTimeMillis());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String toText(int[] cats) {
        if (cats == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int cat : cats) {
            sb.append(sb.length() > 0 ? "," : "").append(cat);
        }
        return sb.toString();
    }

    private static int[] toInts(String text) {
        if (text == null) {
            return null;
        }
        if (text.isEmpty()) {
            return new int[0];
        }
        String[] parts = text.split(",");
        int[] cats = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            cats[i] = Integer.parseInt(parts[i]);
        }
        return cats;
    }
}
