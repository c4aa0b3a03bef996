/*
 * Maps ProHealthSpO2 objects to rows of PRO_HEALTH_SP_O2 with greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. bindValues fills insert and update statements from an entity,
 * and readEntity and readKey rebuild entities or keys from cursor rows. After an insert,
 * updateKeyAfterInsert stores the assigned row id in dataId. The Properties ordinals, the DDL
 * column order, the bind positions and the cursor offsets have to stay aligned.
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
 * DAO for table "PRO_HEALTH_SP_O2", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthSpO2Dao extends AbstractDao<ProHealthSpO2, Long> {

    /**
     * The SQL below spells this table name out literally, so a rename must update both places.
     */
    public static final String TABLENAME = "PRO_HEALTH_SP_O2";

    /** Properties of entity ProHealthSpO2, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The primary-key property maps dataId to "_id", and null means the entity has not been
         * inserted yet.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        /**
         * This is the last column, at ordinal 6: bound at position 7 and read at offset + 6.
         */
        public final static Property Date = new Property(6, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSpO2Dao(DaoConfig config) {
        super(config);
    }

    public ProHealthSpO2Dao(DaoConfig config, DaoSession daoSession) {
        // Hands the session to AbstractDao along with the config.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, creating a table that already exists is silently skipped instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns match the primitive int fields, which bindValues always binds.
        // MAC_ADDRESS and DATE may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SP_O2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL," + // 5: startTime
                "\"DATE\" INTEGER);"); // 6: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SP_O2\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSpO2 entity) {
        // Statements are cached and reused, so this reset keeps a null field from inheriting the
        // previous entity's value at the same position.
        stmt.clearBindings();
        Long key = entity.getDataId();
        // Leaving _id unbound on insert makes SQLite pick the row id.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        // For example, a startTime of 0 is bound as 0 at position 6.
        stmt.bindLong(6, entity.getStartTime());
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The date is stored as epoch milliseconds, so Date(0) becomes 0, not NULL.
            stmt.bindLong(7, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSpO2 entity) {
        // Adapts the Android statement to greenDAO's DatabaseStatement so that all binding happens
        // in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column and returns null for a NULL _id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthSpO2 readEntity(Cursor cursor, int offset) {
        ProHealthSpO2 entity = new ProHealthSpO2();
        // Allocates the entity and then reuses the in-place overload to set its fields.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSpO2 entity, int offset) {
        // offset marks where this entity's columns start when the cursor row carries other columns
        // first.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        // getInt is used without a null check, which is safe here because the column is NOT NULL.
        entity.setStartTime(cursor.getInt(offset + 5));
        // With offset 2, for instance, the date is read from cursor column 8, and a NULL value
        // gives a null Date.
        entity.setDate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSpO2 entity, long rowId) {
        // Stores the SQLite row id in the entity so that later calls act on the same row.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSpO2 entity) {
        // Tolerates a null entity by returning null.
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProHealthSpO2 entity) {
        // Calls a method on the entity directly, so passing null throws NullPointerException.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() calls for this entity type.
        return true;
    }
}
