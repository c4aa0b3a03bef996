/*
 * Persists ProHealthHeartRateSecond entities in the ten-column PRO_HEALTH_HEART_RATE_SECOND table
 * through greenDAO's AbstractDao, which calls createTable, bindValues and readEntity as it
 * inserts, updates and loads rows. Each column's position is shared by the Properties ordinals,
 * the CREATE TABLE order, the 1-based bind indices and the cursor offsets, so all four must change
 * together. The two list fields are stored as single TEXT values through the converter fields, and
 * the date is stored as an INTEGER of epoch milliseconds.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRO_HEALTH_HEART_RATE_SECOND".
 */
public class ProHealthHeartRateSecondDao extends AbstractDao<ProHealthHeartRateSecond, Long> {

    public static final String TABLENAME = "PRO_HEALTH_HEART_RATE_SECOND";

    /**
     * Properties of entity ProHealthHeartRateSecond.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * ordinal n is read at cursor offset + n and bound at statement index n + 1. Only DataId
         * is flagged as the key, mapped to _id.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHR = new Property(6, int.class, "silentHR", false, "SILENT_HR");
        public final static Property Hr_interval = new Property(7, String.class, "hr_interval", false, "HR_INTERVAL");
        public final static Property Items = new Property(8, String.class, "items", false, "ITEMS");
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * One converter per list column, shared by both bindValues overloads and both readEntity
     * methods, so the stored string format is the same on write and read.
     */
    private final ProHealthHeartRateSecond_Interval.ProHealthHeartRateSecondIntervalConvert hr_intervalConverter = new ProHealthHeartRateSecond_Interval.ProHealthHeartRateSecondIntervalConvert();
    private final ProHealthHeartRateSecondItem.ProHealthHeartRateSecondItemConvert itemsConverter = new ProHealthHeartRateSecondItem.ProHealthHeartRateSecondItemConvert();

    public ProHealthHeartRateSecondDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthHeartRateSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // where the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_HEART_RATE_SECOND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HR\" INTEGER NOT NULL ," + // 6: silentHR
                "\"HR_INTERVAL\" TEXT," + // 7: hr_interval
                "\"ITEMS\" TEXT," + // 8: items
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_HEART_RATE_SECOND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthHeartRateSecond entity) {
        // Statements are reused, so bindings are cleared first: a null field below is simply not
        // bound, and without the clear it would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        // A null dataId leaves index 1 unbound, so SQLite assigns the key on insert and
        // updateKeyAfterInsert copies it back into the entity.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Primitive int fields are bound unconditionally, matching their NOT NULL columns, at
        // ordinal plus one: year (ordinal 2) goes to index 3.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());
 
        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            // A non-null list is stored as the converter's string; a null list leaves HR_INTERVAL
            // NULL, which readEntity turns back into null rather than an empty list.
            stmt.bindString(8, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }
 
        List<ProHealthHeartRateSecondItem> items = entity.getItems();
        if (items != null) {
            stmt.bindString(9, itemsConverter.convertToDatabaseValue(items));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds from getTime, so a Date whose getTime() is 1000 is
            // stored as 1000 and read back as new Date(1000).
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthHeartRateSecond entity) {
        // Same bindings as the DatabaseStatement overload but for Android's SQLiteStatement; both
        // must bind the same fields at the same indices.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHR());
 
        List<ProHealthHeartRateSecond_Interval> hr_interval = entity.getHr_interval();
        if (hr_interval != null) {
            stmt.bindString(8, hr_intervalConverter.convertToDatabaseValue(hr_interval));
        }
 
        List<ProHealthHeartRateSecondItem> items = entity.getItems();
        if (items != null) {
            stmt.bindString(9, itemsConverter.convertToDatabaseValue(items));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, taken relative to offset so the entity's columns
        // can start anywhere in the cursor row; with offset 3, _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProHealthHeartRateSecond readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's order, and nullable columns are checked with
        // isNull first; with offset 0 the items string comes from column 8 and is parsed by
        // itemsConverter.
        ProHealthHeartRateSecond entity = new ProHealthHeartRateSecond( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // startTime
            cursor.getInt(offset + 6), // silentHR
            cursor.isNull(offset + 7) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 7)), // hr_interval
            cursor.isNull(offset + 8) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 8)), // items
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProHealthHeartRateSecond entity, int offset) {
        // Refills an existing instance from the same column layout, overwriting every field
        // including the key.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHR(cursor.getInt(offset + 6));
        entity.setHr_interval(cursor.isNull(offset + 7) ? null : hr_intervalConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setItems(cursor.isNull(offset + 8) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProHealthHeartRateSecond entity, long rowId) {
        // After an insert greenDAO passes the new row id here; it is written into dataId so the
        // entity carries its key, and returned as that key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProHealthHeartRateSecond entity) {
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProHealthHeartRateSecond entity) {
        return entity.getDataId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
