/*
 * Maps ProHealthHeartRateItem objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema, bindValues writes an entity
 * into a prepared statement, and readEntity fills an entity from a cursor. The order in
 * Properties, createTable, bindValues and readEntity must stay the same for all eight columns.
 * After an insert, the assigned id is copied back into the entity.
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
 * DAO for table "PRO_HEALTH_HEART_RATE_ITEM", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthHeartRateItemDao extends AbstractDao<ProHealthHeartRateItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_ITEM";

    /** Properties of entity ProHealthHeartRateItem, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The only primary key; it maps to "_id", and null means no row yet.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(5, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property HeartRaveValue = new Property(6, int.class, "heartRaveValue", false, "HEART_RAVE_VALUE");
        /**
         * Persisted as INTEGER milliseconds since the epoch.
         */
        public final static Property Date = new Property(7, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite errors if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The int fields become NOT NULL columns; MAC_ADDRESS and DATE stay nullable because their
        // Java types allow null. AUTOINCREMENT makes SQLite assign _id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL," + // 5: offsetMinute
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL," + // 6: heartRaveValue
                "\"DATE\" INTEGER);"); // 7: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table with its data; with ifExists false, a missing table is an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_ITEM\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateItem entity) {
        // Clearing first keeps values bound for a previous entity from leaking into this one when
        // the statement is reused.
        stmt.clearBindings();
        Long key = entity.getDataId();
        if (key != null) {
            // Unbound when null so SQLite assigns the id on insert.
            stmt.bindLong(1, key);
        }
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        // Indexes 6 and 7 carry columns 5 and 6, OFFSET_MINUTE and HEART_RAVE_VALUE, widened from
        // int to long.
        stmt.bindLong(6, entity.getOffsetMinute());
        stmt.bindLong(7, entity.getHeartRaveValue());
        java.util.Date date = entity.getDate();
        if (date != null) {
            // For example, a date with getTime() 60000 is stored as 60000 and read back as new
            // Date(60000).
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateItem entity) {
        // Delegates to the DatabaseStatement overload so the binding lives in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id cell; NULL gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthHeartRateItem readEntity(Cursor cursor, int offset) {
        ProHealthHeartRateItem entity = new ProHealthHeartRateItem();
        // Fills a new entity through the three-argument overload.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateItem entity, int offset) {
        // With offset 2, for example, _id is read at index 2, OFFSET_MINUTE at 7 and DATE at 9.
        // NULL checks are done only for the nullable columns.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffsetMinute(cursor.getInt(offset + 5));
        entity.setHeartRaveValue(cursor.getInt(offset + 6));
        // NULL stays null rather than turning into the epoch.
        entity.setDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateItem entity, long rowId) {
        // Copies the SQLite rowid, which equals _id here, into the entity so it can be updated or
        // deleted later.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthHeartRateItem entity) {
        // Null for a null entity or one not yet inserted.
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProHealthHeartRateItem entity) {
        // True once an id has been set by insert, load or hand.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables AbstractDao to call updateKeyAfterInsert after inserts.
        return true;
    }
}
