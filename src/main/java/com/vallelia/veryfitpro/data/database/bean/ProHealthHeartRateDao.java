/*
 * Maps ProHealthHeartRate objects to rows of one SQLite table through greenDAO's AbstractDao,
 * keyed by a Long row id. createTable and dropTable manage the schema. bindValues copies an
 * entity's fields into a prepared insert or update statement, and readEntity rebuilds an entity
 * from a cursor row. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets
 * follow one column order, so adding or moving a column means changing all four together. After an
 * insert, updateKeyAfterInsert writes the generated id back into the entity.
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
 * DAO for table "PRO_HEALTH_HEART_RATE", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthHeartRateDao extends AbstractDao<ProHealthHeartRate, Long> {

    /**
     * The quoted table name in createTable and dropTable has to match this value.
     */
    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE";

    /** Properties of entity ProHealthHeartRate, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The one primary key property. Its Long type lets null stand for a row not yet inserted,
         * and it maps to "_id" rather than to a name derived from the field.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property SilentHeart = new Property(5, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property WarmUpThreshold = new Property(6, int.class, "warmUpThreshold", false, "WARM_UP_THRESHOLD");
        public final static Property Burn_fat_threshold = new Property(7, int.class, "burn_fat_threshold", false, "BURN_FAT_THRESHOLD");
        public final static Property Aerobic_threshold = new Property(8, int.class, "aerobic_threshold", false, "AEROBIC_THRESHOLD");
        public final static Property AnaerobicThreshold = new Property(9, int.class, "anaerobicThreshold", false, "ANAEROBIC_THRESHOLD");
        public final static Property Limit_threshold = new Property(10, int.class, "limit_threshold", false, "LIMIT_THRESHOLD");
        public final static Property WarmUpMins = new Property(11, int.class, "warmUpMins", false, "WARM_UP_MINS");
        public final static Property Burn_fat_mins = new Property(12, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(13, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property AnaerobicMins = new Property(14, int.class, "anaerobicMins", false, "ANAEROBIC_MINS");
        public final static Property Limit_mins = new Property(15, int.class, "limit_mins", false, "LIMIT_MINS");
        /**
         * Kept in the table as an INTEGER count of milliseconds since the epoch; see bindValues
         * and readEntity.
         */
        public final static Property Date = new Property(16, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthHeartRateDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands AbstractDao the owning session.
     */
    public ProHealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite fails if the table already exists; with true, the
        // statement does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each primitive int field gets INTEGER NOT NULL, while MAC_ADDRESS and DATE, whose Java
        // types can hold null, stay nullable. _id as INTEGER PRIMARY KEY AUTOINCREMENT is SQLite's
        // rowid, so an insert without an id gets a new one, and ids of deleted rows are not handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"SILENT_HEART\" INTEGER NOT NULL," + // 5: silentHeart
                "\"WARM_UP_THRESHOLD\" INTEGER NOT NULL," + // 6: warmUpThreshold
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL," + // 7: burn_fat_threshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL," + // 8: aerobic_threshold
                "\"ANAEROBIC_THRESHOLD\" INTEGER NOT NULL," + // 9: anaerobicThreshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL," + // 10: limit_threshold
                "\"WARM_UP_MINS\" INTEGER NOT NULL," + // 11: warmUpMins
                "\"BURN_FAT_MINS\" INTEGER NOT NULL," + // 12: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL," + // 13: aerobic_mins
                "\"ANAEROBIC_MINS\" INTEGER NOT NULL," + // 14: anaerobicMins
                "\"LIMIT_MINS\" INTEGER NOT NULL," + // 15: limit_mins
                "\"DATE\" INTEGER);"); // 16: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; with ifExists false, SQLite raises an error when the
        // table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRate entity) {
        // A statement may be reused for several entities; without this, a null field here would
        // keep the value bound for the previous entity.
        stmt.clearBindings();
        Long key = entity.getDataId();
        if (key != null) {
            // Left unbound when null so SQLite picks the next id on insert; index 1 is column 0,
            // _id.
            stmt.bindLong(1, key);
        }
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // bindLong widens each int to long; indexes 3 to 16 carry columns 2 to 15 in Properties
        // order.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSilentHeart());
        stmt.bindLong(7, entity.getWarmUpThreshold());
        stmt.bindLong(8, entity.getBurn_fat_threshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getAnaerobicThreshold());
        stmt.bindLong(11, entity.getLimit_threshold());
        stmt.bindLong(12, entity.getWarmUpMins());
        stmt.bindLong(13, entity.getBurn_fat_mins());
        stmt.bindLong(14, entity.getAerobic_mins());
        stmt.bindLong(15, entity.getAnaerobicMins());
        stmt.bindLong(16, entity.getLimit_mins());
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Kept as milliseconds since the epoch: a date whose getTime() is 1000 is stored as
            // 1000, and readEntity turns it back into new Date(1000).
            stmt.bindLong(17, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRate entity) {
        // Wraps the raw Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id cell at offset; a NULL cell gives null rather than a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthHeartRate readEntity(Cursor cursor, int offset) {
        ProHealthHeartRate entity = new ProHealthHeartRate();
        // Builds a fresh entity and fills it through the three-argument overload, so both read
        // paths use the same column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRate entity, int offset) {
        // offset lets this row start anywhere in a wider cursor; with offset 3, _id is read at
        // index 3, YEAR at 5 and DATE at 19. Only _id, MAC_ADDRESS and DATE are checked for NULL,
        // matching the columns createTable allows to be NULL.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setSilentHeart(cursor.getInt(offset + 5));
        entity.setWarmUpThreshold(cursor.getInt(offset + 6));
        entity.setBurn_fat_threshold(cursor.getInt(offset + 7));
        entity.setAerobic_threshold(cursor.getInt(offset + 8));
        entity.setAnaerobicThreshold(cursor.getInt(offset + 9));
        entity.setLimit_threshold(cursor.getInt(offset + 10));
        entity.setWarmUpMins(cursor.getInt(offset + 11));
        entity.setBurn_fat_mins(cursor.getInt(offset + 12));
        entity.setAerobic_mins(cursor.getInt(offset + 13));
        entity.setAnaerobicMins(cursor.getInt(offset + 14));
        entity.setLimit_mins(cursor.getInt(offset + 15));
        // A NULL DATE stays null instead of becoming a Date at the epoch.
        entity.setDate(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRate entity, long rowId) {
        // Gives the entity the id SQLite assigned, so later update or delete calls can find its
        // row; because _id is an INTEGER PRIMARY KEY, rowid and _id are the same value.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthHeartRate entity) {
        // Null both for a null entity and for one never inserted.
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProHealthHeartRate entity) {
        // True once the entity has been inserted, loaded, or given an id by hand.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write the new key back through updateKeyAfterInsert
        // after an insert.
        return true;
    }
}
