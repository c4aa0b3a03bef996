/*
 * start reads the table names from both databases, keeps the ones they share, and counts the old
 * rows to scale the progress. It then copies one table after another inside a single transaction
 * on the app database. copy reports progress every 200 rows and returns how many rows it wrote, so
 * the running total carries on from table to table. names, columns and count each close the cursor
 * they read, and q quotes every schema name before it is put into SQL. A missing file or any
 * RuntimeException leads to onFailed with the old file kept; onSuccess comes only after the commit
 * and the optional delete.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.util.DebugLog;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Moves records from an old database into the app database: every table the two share by name is
 * copied row by row over the columns they share (the old row ids are not kept, so rows get new
 * ids; rows that break a unique key of the app table are skipped). Runs on the calling thread, in
 * one transaction, and reports progress by rows copied.
 */
public class OldDataMigrator {

    /**
     * @param deleteSource delete the old database after a successful copy
     */
    public static void start(String dbPath, boolean deleteSource, IMigrateStateListener listener) {
        File file = new File(dbPath);
        // A missing path or a directory fails at once, before the app database is touched.
        if (!file.isFile()) {
            listener.onFailed();
            return;
        }
        Database dst = DataBaseConfig.getInstance().getDaoSession().getDatabase();
        boolean ok = false;
        // Opened read-only, so the copy does not write the old file; try-with-resources closes it
        // on every path, including a failed copy.
        try (SQLiteDatabase src = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY)) {
            List<String> tables = new ArrayList<>(names(src.rawQuery(TABLES, null)));
            // Keeps the old database's table order, limited to the names the app database also
            // has; a table found in only one of the two is ignored.
            tables.retainAll(names(dst.rawQuery(TABLES, null)));
            // Rows over all shared tables, counted before the copy; with a total of 0, no progress
            // between 0 and 100 is sent.
            long total = 0;
            for (String t : tables) {
                total += count(src, t);
            }
            listener.onProgress(0);
            long done = 0;
            // One transaction covers all tables. If any insert throws, endTransaction runs without
            // setTransactionSuccessful and every table is rolled back, so no partial migration is
            // kept.
            dst.beginTransaction();
            try {
                for (String t : tables) {
                    done += copy(src, dst, t, done, total, listener);
                }
                dst.setTransactionSuccessful();
                ok = true;
            } finally {
                // Runs even when copy throws, so the transaction is closed before the exception
                // reaches the catch below.
                dst.endTransaction();
            }
        } catch (RuntimeException e) {
            // Only RuntimeException is caught here; ok stays false, and the listener gets onFailed
            // below.
            DebugLog.e("migration failed: " + e);
        }
        if (!ok) {
            listener.onFailed();
            return;
        }
        if (deleteSource) {
            // Deleted only after the commit, so a failed run keeps the source for another attempt.
            // deleteDatabase also removes the file's journal, shm and wal companions.
            SQLiteDatabase.deleteDatabase(file);
        }
        // 100 is sent only here; progress during the copy is capped at 99 by the scaling in copy.
        listener.onProgress(100);
        listener.onSuccess();
    }

    /**
     * Lists user tables, skipping SQLite's internal tables and Android's android_metadata, which
     * both databases may contain.
     */
    private static final String TABLES =
            "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'";

    private static long copy(SQLiteDatabase src, Database dst, String table, long done, long total, IMigrateStateListener listener) {
        // The columns the table has in both databases, in the old table's order. Dropping _id lets
        // the app database assign new row ids.
        Set<String> cols = columns(src.rawQuery("PRAGMA table_info(" + q(table) + ")", null));
        cols.retainAll(columns(dst.rawQuery("PRAGMA table_info(" + q(table) + ")", null)));
        cols.remove("_id");
        // With no shared column besides _id there is nothing to copy, and 0 is added to done.
        if (cols.isEmpty()) {
            return 0;
        }
        StringBuilder names = new StringBuilder(), marks = new StringBuilder();
        for (String c : cols) {
            names.append(names.length() == 0 ? "" : ",").append(q(c));
            // One placeholder per column, so three columns give ?,?,? to match the quoted name
            // list.
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        // OR IGNORE skips a row that breaks a constraint instead of failing the transaction. A
        // skipped row is still counted in rows.
        String insert = "INSERT OR IGNORE INTO " + q(table) + " (" + names + ") VALUES (" + marks + ")";
        long rows = 0;
        // Selects the same quoted names in the same order, so cursor index i is the column for
        // placeholder i.
        try (Cursor c = src.rawQuery("SELECT " + names + " FROM " + q(table), null)) {
            Object[] args = new Object[cols.size()];
            while (c.moveToNext()) {
                for (int i = 0; i < args.length; i++) {
                    // Each value is bound with the type SQLite reports for that cell, so integers,
                    // reals, blobs and nulls keep their type instead of becoming text. Any other
                    // type is read as a string.
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL: args[i] = null; break;
                        case Cursor.FIELD_TYPE_INTEGER: args[i] = c.getLong(i); break;
                        case Cursor.FIELD_TYPE_FLOAT: args[i] = c.getDouble(i); break;
                        case Cursor.FIELD_TYPE_BLOB: args[i] = c.getBlob(i); break;
                        default: args[i] = c.getString(i);
                    }
                }
                dst.execSQL(insert, args);
                rows++;
                // Reported every 200 rows of this table as (done + rows) * 99 / total. For
                // example, 400 rows so far out of 1000 gives 39.
                if (total > 0 && rows % 200 == 0) {
                    listener.onProgress((int) ((done + rows) * 99 / total));
                }
            }
        }
        return rows;
    }

    private static long count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + q(table), null)) {
            // COUNT(*) yields one row; 0 is returned if the cursor has none.
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    private static Set<String> names(Cursor c) {
        Set<String> out = new LinkedHashSet<>();
        // Closes the cursor it is given, so callers pass in a fresh rawQuery and do not close it
        // themselves.
        try (Cursor cursor = c) {
            while (cursor.moveToNext()) out.add(cursor.getString(0));
        }
        return out;
    }

    private static Set<String> columns(Cursor c) {
        Set<String> out = new LinkedHashSet<>();
        try (Cursor cursor = c) {
            int name = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) out.add(cursor.getString(name));
        }
        return out;
    }

    /** Quotes a table or column name read from the database schema. */
    private static String q(String name) {
        // Doubles any quote inside the name, so a"b becomes "a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
