// Replacement for the band SDK (com.vallelia.ble), local part: the SDK's own store, the database
// "idoLib.db" of the app (settings as JSON by key, and the health records by kind and day).
package com.vallelia.ble;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.data.manage.database.HealthRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the database with the app context from IdoApp, so it survives a restart; until the app has
 * a context it works in memory. All access is serialised.
 */
final class SdkStore {
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
            .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
            .create();

    private static SQLiteDatabase db;
    private static Context dbContext;

    private SdkStore() {
    }

    static String json(Object o) {
        return GSON.toJson(o);
    }

    static <T> T from(String json, Type type) {
        return json == null ? null : GSON.<T>fromJson(json, type);
    }

    private static void create(SQLiteDatabase d) {
        d.execSQL("CREATE TABLE IF NOT EXISTS kv (k TEXT PRIMARY KEY, v TEXT)");
        d.execSQL("CREATE TABLE IF NOT EXISTS health (id TEXT PRIMARY KEY, kind TEXT, year INTEGER,"
                + " month INTEGER, day INTEGER, head TEXT, items TEXT)");
    }

    /** The app context, from IdoApp (set when the app starts), or null before that. */
    static Context context() {
        return IdoApp.getAppContext();
    }

    private static SQLiteDatabase db() {
        Context ctx = context();
        if (db == null || (ctx != null && ctx != dbContext)) {
            if (db != null) {
                db.close();
            }
            if (ctx == null) {
                db = SQLiteDatabase.create(null);
                create(db);
            } else {
                db = new SQLiteOpenHelper(ctx, "idoLib.db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase d) {
                        create(d);
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
                    }
                }.getWritableDatabase();
            }
            dbContext = ctx;
        }
        return db;
    }

    static synchronized String get(String key) {
        try (Cursor c = db().rawQuery("SELECT v FROM kv WHERE k = ?", new String[]{key})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** A null value removes the key. */
    static synchronized void put(String key, String value) {
        if (value == null) {
            db().delete("kv", "k = ?", new String[]{key});
        } else {
            ContentValues cv = new ContentValues();
            cv.put("k", key);
            cv.put("v", value);
            db().insertWithOnConflict("kv", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** Keys starting with prefix, in the order they were last written. */
    static synchronized Map<String, String> withPrefix(String prefix) {
        Map<String, String> map = new LinkedHashMap<>();
        try (Cursor c = db().rawQuery("SELECT k, v FROM kv WHERE substr(k, 1, ?) = ? ORDER BY rowid",
                new String[]{String.valueOf(prefix.length()), prefix})) {
            while (c.moveToNext()) {
                map.put(c.getString(0), c.getString(1));
            }
        }
        return map;
    }

    static synchronized void deletePrefix(String prefix) {
        db().delete("kv", "substr(k, 1, ?) = ?", new String[]{String.valueOf(prefix.length()), prefix});
    }

    /** Stores a record with its items; a record of the same kind, day and date replaces the older one. */
    static synchronized void putHealth(HealthRecord head, List<? extends HealthRecord> items) {
        String kind = head.getClass().getSimpleName();
        long time = head.date == null ? 0 : head.date.getTime();
        ContentValues cv = new ContentValues();
        cv.put("id", kind + "/" + head.year + "-" + head.month + "-" + head.day + "/" + time);
        cv.put("kind", kind);
        cv.put("year", head.year);
        cv.put("month", head.month);
        cv.put("day", head.day);
        cv.put("head", json(head));
        cv.put("items", items == null ? null : json(items));
        db().insertWithOnConflict("health", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Records of a kind for a year, and for a month (1..12) and day when these are above 0, oldest
     * stored first; each entry is {head JSON, items JSON or null}.
     */
    static synchronized List<String[]> health(Class<? extends HealthRecord> kind, int year, int month, int day) {
        List<String[]> rows = new ArrayList<>();
        String sql = "SELECT head, items FROM health WHERE kind = ? AND year = ?";
        List<String> args = new ArrayList<>();
        args.add(kind.getSimpleName());
        args.add(String.valueOf(year));
        if (month > 0) {
            sql += " AND month = ? AND day = ?";
            args.add(String.valueOf(month));
            args.add(String.valueOf(day));
        }
        try (Cursor c = db().rawQuery(sql + " ORDER BY rowid", args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.isNull(1) ? null : c.getString(1)});
            }
        }
        return rows;
    }
}
