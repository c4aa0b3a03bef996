/*
 * Maps ProHealthActivity objects to rows of a 24-column SQLite table for greenDAO's AbstractDao.
 * createTable builds the schema, bindValues fills insert and update statements, readKey and
 * readEntity rebuild objects from cursor rows, and updateKeyAfterInsert stores the generated id.
 * Besides the key, only MAC_ADDRESS, HR_DATA_VLAUE_JSON and DATE may be NULL; the rest are NOT
 * NULL and come from primitive fields. The boolean and the Date are turned into integers on the
 * way in and back on the way out.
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
 * DAO for table "PRO_HEALTH_ACTIVITY", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthActivityDao extends AbstractDao<ProHealthActivity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which write it out rather
     * than build it from this constant.
     */
    public static final String TABLENAME = "PRO_HEALTH_ACTIVITY";

    /** Properties of entity ProHealthActivity, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column _id is the SQLite rowid alias.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Type = new Property(8, int.class, "type", false, "TYPE");
        public final static Property Step = new Property(9, int.class, "step", false, "STEP");
        public final static Property Durations = new Property(10, int.class, "durations", false, "DURATIONS");
        public final static Property Calories = new Property(11, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(12, int.class, "distance", false, "DISTANCE");
        public final static Property Avg_hr_value = new Property(13, int.class, "avg_hr_value", false, "AVG_HR_VALUE");
        public final static Property Max_hr_value = new Property(14, int.class, "max_hr_value", false, "MAX_HR_VALUE");
        public final static Property WarmUpMins = new Property(15, int.class, "warmUpMins", false, "WARM_UP_MINS");
        public final static Property Burn_fat_mins = new Property(16, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(17, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property AnaerobicMins = new Property(18, int.class, "anaerobicMins", false, "ANAEROBIC_MINS");
        public final static Property Limit_mins = new Property(19, int.class, "limit_mins", false, "LIMIT_MINS");
        /**
         * Column and property keep the name exactly as spelled; renaming either alone would point
         * queries at a column the table does not have.
         */
        public final static Property Hr_data_vlaue_json = new Property(20, String.class, "hr_data_vlaue_json", false, "HR_DATA_VLAUE_JSON");
        public final static Property DataFrom = new Property(21, int.class, "dataFrom", false, "DATA_FROM");
        /**
         * Declared boolean but stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsUploaded = new Property(22, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * A java.util.Date kept in an INTEGER column as epoch milliseconds.
         */
        public final static Property Date = new Property(23, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthActivityDao(DaoConfig config) {
        super(config);
    }

    public ProHealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it when
        // the table is present does nothing; with false, a second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"HOUR\" INTEGER NOT NULL," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL," + // 7: second
                "\"TYPE\" INTEGER NOT NULL," + // 8: type
                "\"STEP\" INTEGER NOT NULL," + // 9: step
                "\"DURATIONS\" INTEGER NOT NULL," + // 10: durations
                "\"CALORIES\" INTEGER NOT NULL," + // 11: calories
                "\"DISTANCE\" INTEGER NOT NULL," + // 12: distance
                "\"AVG_HR_VALUE\" INTEGER NOT NULL," + // 13: avg_hr_value
                "\"MAX_HR_VALUE\" INTEGER NOT NULL," + // 14: max_hr_value
                "\"WARM_UP_MINS\" INTEGER NOT NULL," + // 15: warmUpMins
                "\"BURN_FAT_MINS\" INTEGER NOT NULL," + // 16: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL," + // 17: aerobic_mins
                "\"ANAEROBIC_MINS\" INTEGER NOT NULL," + // 18: anaerobicMins
                "\"LIMIT_MINS\" INTEGER NOT NULL," + // 19: limit_mins
                "\"HR_DATA_VLAUE_JSON\" TEXT," + // 20: hr_data_vlaue_json
                "\"DATA_FROM\" INTEGER NOT NULL," + // 21: dataFrom
                "\"IS_UPLOADED\" INTEGER NOT NULL," + // 22: isUploaded
                "\"DATE\" INTEGER);"); // 23: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_ACTIVITY\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthActivity entity) {
        // Clears first so a value bound for a previous entity on this statement cannot stay in a
        // column this entity leaves unbound, such as a null MAC_ADDRESS.
        stmt.clearBindings();
        Long key = entity.getDataId();
        // A null key leaves _id NULL, which makes SQLite assign the next id on insert;
        // AUTOINCREMENT stops ids of deleted rows from being used again.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // Primitive int fields have no null case and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getDurations());
        stmt.bindLong(12, entity.getCalories());
        stmt.bindLong(13, entity.getDistance());
        stmt.bindLong(14, entity.getAvg_hr_value());
        stmt.bindLong(15, entity.getMax_hr_value());
        stmt.bindLong(16, entity.getWarmUpMins());
        stmt.bindLong(17, entity.getBurn_fat_mins());
        stmt.bindLong(18, entity.getAerobic_mins());
        stmt.bindLong(19, entity.getAnaerobicMins());
        stmt.bindLong(20, entity.getLimit_mins());
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(21, hr_data_vlaue_json);
        }
        stmt.bindLong(22, entity.getDataFrom());
        // true becomes 1 and false becomes 0; readEntity turns this back with a non-zero test.
        stmt.bindLong(23, entity.getIsUploaded() ? 1L : 0L);
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stores epoch milliseconds: a Date 1000 ms after the epoch is stored as 1000.
            stmt.bindLong(24, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthActivity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first cursor column, at offset; NULL maps to a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthActivity readEntity(Cursor cursor, int offset) {
        // Builds a fresh object and fills it through the three-argument overload, so both read
        // paths share one column mapping.
        ProHealthActivity entity = new ProHealthActivity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthActivity entity, int offset) {
        // Each column is read at offset plus its position: with offset 0 the date is column 23,
        // and with offset 10 it is column 33.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // Only nullable columns get an isNull check; the NOT NULL integer columns are read
        // directly.
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
        entity.setDurations(cursor.getInt(offset + 10));
        entity.setCalories(cursor.getInt(offset + 11));
        entity.setDistance(cursor.getInt(offset + 12));
        entity.setAvg_hr_value(cursor.getInt(offset + 13));
        entity.setMax_hr_value(cursor.getInt(offset + 14));
        entity.setWarmUpMins(cursor.getInt(offset + 15));
        entity.setBurn_fat_mins(cursor.getInt(offset + 16));
        entity.setAerobic_mins(cursor.getInt(offset + 17));
        entity.setAnaerobicMins(cursor.getInt(offset + 18));
        entity.setLimit_mins(cursor.getInt(offset + 19));
        entity.setHr_data_vlaue_json(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDataFrom(cursor.getInt(offset + 21));
        // Any non-zero stored value reads as true, not only 1.
        entity.setIsUploaded(cursor.getShort(offset + 22) != 0);
        // A NULL DATE gives a null Date; otherwise the stored milliseconds are wrapped in a new
        // Date.
        entity.setDate(cursor.isNull(offset + 23) ? null : new java.util.Date(cursor.getLong(offset + 23)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthActivity entity, long rowId) {
        // rowId is the new _id because _id is an INTEGER PRIMARY KEY: an entity inserted with a
        // null key and given row 12 ends up with dataId 12.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthActivity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProHealthActivity entity) {
        // Needs a non-null entity; true means the object already carries a row id.
        return entity.getDataId() != null;
    }

    /**
     * True because the entity is mutable: updateKeyAfterInsert writes the key into it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
