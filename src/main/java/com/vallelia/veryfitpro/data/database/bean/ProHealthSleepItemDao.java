/*
 * Maps ProHealthSleepItem objects to rows of PRO_HEALTH_SLEEP_ITEM through greenDAO's AbstractDao.
 * createTable and dropTable run the schema SQL. bindValues turns an entity into statement
 * parameters for insert and update. readEntity and readKey turn a cursor row back into an entity
 * or its key. The _id column holds the Long key, and updateKeyAfterInsert copies the new row id
 * into the entity after an insert. The Properties ordinals, the createTable column order, the bind
 * indexes and the cursor offsets must change together, because moving one column alone shifts
 * every column after it.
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
 * DAO for table "PRO_HEALTH_SLEEP_ITEM", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthSleepItemDao extends AbstractDao<ProHealthSleepItem, Long> {

    /**
     * The DDL strings below repeat this name literally instead of using the constant, so renaming
     * the table means editing both places.
     */
    public static final String TABLENAME = "PRO_HEALTH_SLEEP_ITEM";

    /** Properties of entity ProHealthSleepItem, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and mapped to SQLite's "_id". The boxed Long
         * lets null mean the entity has no row yet.
         */
        public final static Property SleepDataId = new Property(0, Long.class, "sleepDataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(5, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(6, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property OffsetMinute = new Property(7, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property SleepStatus = new Property(8, int.class, "sleepStatus", false, "SLEEP_STATUS");
        /**
         * The date is stored in an INTEGER column as the milliseconds returned by Date.getTime(),
         * and it may be NULL.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSleepItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        // Passes the owning session up to AbstractDao together with the table config.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, calling this on a database that already has the table does
        // nothing instead of throwing an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never hands out the row id of a deleted row again. The int
        // columns are NOT NULL because bindValues always binds them, while MAC_ADDRESS and DATE
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SLEEP_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: sleepDataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL," + // 5: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL," + // 6: sleepEndedTimeM
                "\"OFFSET_MINUTE\" INTEGER NOT NULL," + // 7: offsetMinute
                "\"SLEEP_STATUS\" INTEGER NOT NULL," + // 8: sleepStatus
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there is an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SLEEP_ITEM\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSleepItem entity) {
        // greenDAO reuses compiled statements, so without this reset a null field skipped below
        // would keep whatever the previous entity bound at that index.
        stmt.clearBindings();
        Long key = entity.getSleepDataId();
        // A null key leaves _id unbound, so on insert SQLite assigns the next row id itself.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The primitive ints are bound without any check, so a field that was never set is stored
        // as 0.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getOffsetMinute());
        stmt.bindLong(9, entity.getSleepStatus());
        java.util.Date date = entity.getDate();
        if (date != null) {
            // For example, a Date 1500 ms after the epoch is stored as 1500.
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSleepItem entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the entity's start offset and returns null when _id is
        // NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthSleepItem readEntity(Cursor cursor, int offset) {
        ProHealthSleepItem entity = new ProHealthSleepItem();
        // Both overloads use the same field-filling code, so a new entity and a reloaded one are
        // filled in the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSleepItem entity, int offset) {
        // offset is the cursor column where this entity's columns begin, so it is greater than 0
        // when the row also holds other columns before them.
        entity.setSleepDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // These columns are NOT NULL, so they are read with getInt and no null check.
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 6));
        entity.setOffsetMinute(cursor.getInt(offset + 7));
        entity.setSleepStatus(cursor.getInt(offset + 8));
        // A NULL DATE gives a null field. For example, with offset 0 the date comes from cursor
        // column 9.
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSleepItem entity, long rowId) {
        // Copies SQLite's row id into the entity so that later updates and deletes by key reach
        // the same row.
        entity.setSleepDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSleepItem entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getSleepDataId() : null;
    }

    @Override
    public boolean hasKey(ProHealthSleepItem entity) {
        // Unlike getKey, this dereferences the entity straight away, so a null argument throws
        // NullPointerException.
        return entity.getSleepDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() write an entity's changed fields back to its row by key.
        return true;
    }
}
