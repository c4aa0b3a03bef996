/*
 * Maps ProAppGpsTrace objects to rows of PRO_APP_GPS_TRACE for greenDAO. Writes go through
 * bindValues, which fills an insert or update statement. Reads go through readKey and readEntity,
 * which take columns from a cursor starting at a given offset. After an insert, greenDAO calls
 * updateKeyAfterInsert to store the new row id on the entity. A new field must sit at the same
 * position in createTable, Properties, bindValues and readEntity.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRO_APP_GPS_TRACE", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProAppGpsTraceDao extends AbstractDao<ProAppGpsTrace, Long> {

    public static final String TABLENAME = "PRO_APP_GPS_TRACE";

    /** Properties of entity ProAppGpsTrace, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The primary key maps to SQLite's _id column; a null dataId on insert lets SQLite assign
         * the next id.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Latitude = new Property(2, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, double.class, "longitude", false, "LONGITUDE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
    }

    public ProAppGpsTraceDao(DaoConfig config) {
        super(config);
    }

    public ProAppGpsTraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false it throws when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. The primitive fields
        // get NOT NULL columns because they can never hold null, while TIME accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_APP_GPS_TRACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"DATE\" INTEGER NOT NULL," + // 1: date
                "\"LATITUDE\" REAL NOT NULL," + // 2: latitude
                "\"LONGITUDE\" REAL NOT NULL," + // 3: longitude
                "\"TIME\" TEXT);"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_APP_GPS_TRACE\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProAppGpsTrace entity) {
        // Statements are reused, so without this a null key or time would keep the value bound for
        // the previous entity.
        stmt.clearBindings();
        Long key = entity.getDataId();
        // A null key leaves _id NULL, so on insert SQLite assigns a new id.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindDouble(3, entity.getLatitude());
        stmt.bindDouble(4, entity.getLongitude());
        if (entity.getTime() != null) {
            stmt.bindString(5, entity.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProAppGpsTrace entity) {
        // Wraps the Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProAppGpsTrace readEntity(Cursor cursor, int offset) {
        ProAppGpsTrace entity = new ProAppGpsTrace();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProAppGpsTrace entity, int offset) {
        // With offset 3, dataId is read at 3, date at 4, latitude at 5, longitude at 6 and time at
        // 7. Only the nullable columns are checked with isNull.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setLatitude(cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.getDouble(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProAppGpsTrace entity, long rowId) {
        // Stores the id SQLite assigned, so later update or delete calls on the same object find
        // its row.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProAppGpsTrace entity) {
        // A null entity gives null instead of throwing; hasKey below has no such guard and throws
        // on null.
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProAppGpsTrace entity) {
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() rewrite stored points by their key.
        return true;
    }
}
