package com.zenrivio.sdk.wp.core.safefamily;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Stores the custom web policies, each as its JSON, in the app's "sf_policy.db". */
public final class SFDatabase extends SQLiteOpenHelper {
    private static SFDatabase instance;
    private final Gson gson = new Gson();
    private final SFPolicyDao dao = new SFPolicyDao();

    private SFDatabase(Context context) {
        super(context, "sf_policy.db", null, 1);
    }

    public static synchronized SFDatabase getInstance(Context context) {
        if (instance == null) instance = new SFDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sf_policy (_id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SFPolicyDao sfPolicyDao() {
        return dao;
    }

    /** Reads and writes the stored policies. */
    public final class SFPolicyDao {
        public List<SFPolicy> getAll() {
            List<SFPolicy> out = new ArrayList<>();
            try (Cursor c = getReadableDatabase().query("sf_policy", new String[]{"json"}, null, null, null, null, "_id")) {
                while (c.moveToNext()) out.add(gson.fromJson(c.getString(0), SFPolicy.class));
            }
            return out;
        }

        public void insertAll(SFPolicy... policies) {
            SQLiteDatabase db = getWritableDatabase();
            for (SFPolicy policy : policies) {
                ContentValues values = new ContentValues();
                values.put("json", gson.toJson(policy));
                db.insert("sf_policy", null, values);
            }
        }

        public void deleteAll() {
            getWritableDatabase().delete("sf_policy", null, null);
        }
    }
}
