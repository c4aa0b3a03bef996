/*
 * Persists ProHealthSwimming entities in the twenty-column PRO_HEALTH_SWIMMING table through
 * greenDAO's AbstractDao, which drives createTable, bindValues and readEntity during inserts,
 * updates and loads. Column position is shared by the Properties ordinals, the CREATE TABLE order,
 * the 1-based bind indices and the cursor offsets, so adding or moving a field means editing all
 * of them in step. Sixteen int fields map to NOT NULL INTEGER columns, the items list is stored as
 * one TEXT value via itemsConverter, and the date as epoch milliseconds.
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
 * DAO for table "PRO_HEALTH_SWIMMING".
*/
public class ProHealthSwimmingDao extends AbstractDao<ProHealthSwimming, Long> {

    public static final String TABLENAME = "PRO_HEALTH_SWIMMING";

    /**
     * Properties of entity ProHealthSwimming.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * ordinal n is read at cursor offset + n and bound at index n + 1, so ConfirmDistance
         * (ordinal 17) is bound at 18.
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
        public final static Property Calories = new Property(9, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(10, int.class, "distance", false, "DISTANCE");
        public final static Property Duration = new Property(11, int.class, "duration", false, "DURATION");
        public final static Property Trips = new Property(12, int.class, "trips", false, "TRIPS");
        public final static Property AverageSWOLF = new Property(13, int.class, "averageSWOLF", false, "AVERAGE_SWOLF");
        public final static Property TotalStrokesNumber = new Property(14, int.class, "totalStrokesNumber", false, "TOTAL_STROKES_NUMBER");
        public final static Property SwimmingPosture = new Property(15, int.class, "swimmingPosture", false, "SWIMMING_POSTURE");
        public final static Property PoolDistance = new Property(16, int.class, "poolDistance", false, "POOL_DISTANCE");
        public final static Property ConfirmDistance = new Property(17, int.class, "confirmDistance", false, "CONFIRM_DISTANCE");
        /**
         * Items is declared with String type because the list only reaches the column after
         * itemsConverter turns it into a string.
         */
        public final static Property Items = new Property(18, String.class, "items", false, "ITEMS");
        public final static Property Date = new Property(19, java.util.Date.class, "date", false, "DATE");
    }

    /**
     * Single converter used by both bindValues overloads and both readEntity methods, keeping the
     * written and parsed string format the same.
     */
    private final ProHealthSwimmingDetail.ProHealthSwimmingDetailListConvert itemsConverter = new ProHealthSwimmingDetail.ProHealthSwimmingDetailListConvert();

    public ProHealthSwimmingDao(DaoConfig config) {
        super(config);
    }
    
    public ProHealthSwimmingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, making the call harmless on a database where the
        // table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must appear in ordinal order; _id is an AUTOINCREMENT primary key, so rows
        // inserted with it NULL get a fresh id, and only the address, items and date columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SWIMMING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"CALORIES\" INTEGER NOT NULL ," + // 9: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 10: distance
                "\"DURATION\" INTEGER NOT NULL ," + // 11: duration
                "\"TRIPS\" INTEGER NOT NULL ," + // 12: trips
                "\"AVERAGE_SWOLF\" INTEGER NOT NULL ," + // 13: averageSWOLF
                "\"TOTAL_STROKES_NUMBER\" INTEGER NOT NULL ," + // 14: totalStrokesNumber
                "\"SWIMMING_POSTURE\" INTEGER NOT NULL ," + // 15: swimmingPosture
                "\"POOL_DISTANCE\" INTEGER NOT NULL ," + // 16: poolDistance
                "\"CONFIRM_DISTANCE\" INTEGER NOT NULL ," + // 17: confirmDistance
                "\"ITEMS\" TEXT," + // 18: items
                "\"DATE\" INTEGER);"); // 19: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a table that is not there does not raise an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SWIMMING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSwimming entity) {
        // Prepared statements are reused, so bindings are cleared before each entity; otherwise a
        // null field skipped below would carry over the previous entity's value rather than being
        // written as NULL.
        stmt.clearBindings();
 
        Long dataId = entity.getDataId();
        // Leaving index 1 unbound for a new entity lets SQLite choose the key on insert.
        if (dataId != null) {
            stmt.bindLong(1, dataId);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        // The sixteen primitive fields are always bound, at ordinal plus one: year (ordinal 2) at
        // index 3 up to confirmDistance (ordinal 17) at index 18.
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getTrips());
        stmt.bindLong(14, entity.getAverageSWOLF());
        stmt.bindLong(15, entity.getTotalStrokesNumber());
        stmt.bindLong(16, entity.getSwimmingPosture());
        stmt.bindLong(17, entity.getPoolDistance());
        stmt.bindLong(18, entity.getConfirmDistance());
 
        List<ProHealthSwimmingDetail> items = entity.getItems();
        if (items != null) {
            // A non-null list is stored as the converter's string at index 19; a null list leaves
            // ITEMS NULL, and reading gives back null, not an empty list.
            stmt.bindString(19, itemsConverter.convertToDatabaseValue(items));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime() gives epoch milliseconds, so a Date of 5000 ms is stored as 5000 and
            // rebuilt by new Date(5000) when read.
            stmt.bindLong(20, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSwimming entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; both must bind
        // the same fields at the same indices.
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
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getCalories());
        stmt.bindLong(11, entity.getDistance());
        stmt.bindLong(12, entity.getDuration());
        stmt.bindLong(13, entity.getTrips());
        stmt.bindLong(14, entity.getAverageSWOLF());
        stmt.bindLong(15, entity.getTotalStrokesNumber());
        stmt.bindLong(16, entity.getSwimmingPosture());
        stmt.bindLong(17, entity.getPoolDistance());
        stmt.bindLong(18, entity.getConfirmDistance());
 
        List<ProHealthSwimmingDetail> items = entity.getItems();
        if (items != null) {
            stmt.bindString(19, itemsConverter.convertToDatabaseValue(items));
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(20, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, taken relative to offset so the entity's columns
        // may begin anywhere in a wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProHealthSwimming readEntity(Cursor cursor, int offset) {
        // Arguments follow the ProHealthSwimming constructor's parameter order; with offset 2, for
        // example, ITEMS is read from column 20 and DATE from column 21.
        ProHealthSwimming entity = new ProHealthSwimming( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dataId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // type
            cursor.getInt(offset + 9), // calories
            cursor.getInt(offset + 10), // distance
            cursor.getInt(offset + 11), // duration
            cursor.getInt(offset + 12), // trips
            cursor.getInt(offset + 13), // averageSWOLF
            cursor.getInt(offset + 14), // totalStrokesNumber
            cursor.getInt(offset + 15), // swimmingPosture
            cursor.getInt(offset + 16), // poolDistance
            cursor.getInt(offset + 17), // confirmDistance
            cursor.isNull(offset + 18) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 18)), // items
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProHealthSwimming entity, int offset) {
        // Refreshes an existing instance from the same layout, replacing every field including
        // dataId.
        entity.setDataId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setType(cursor.getInt(offset + 8));
        entity.setCalories(cursor.getInt(offset + 9));
        entity.setDistance(cursor.getInt(offset + 10));
        entity.setDuration(cursor.getInt(offset + 11));
        entity.setTrips(cursor.getInt(offset + 12));
        entity.setAverageSWOLF(cursor.getInt(offset + 13));
        entity.setTotalStrokesNumber(cursor.getInt(offset + 14));
        entity.setSwimmingPosture(cursor.getInt(offset + 15));
        entity.setPoolDistance(cursor.getInt(offset + 16));
        entity.setConfirmDistance(cursor.getInt(offset + 17));
        entity.setItems(cursor.isNull(offset + 18) ? null : itemsConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setDate(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProHealthSwimming entity, long rowId) {
        // Copies the row id SQLite assigned on insert into dataId and returns it as the entity's
        // key.
        entity.setDataId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProHealthSwimming entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getDataId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ProHealthSwimming entity) {
        // greenDAO treats an entity with a non-null dataId as having a key; unlike getKey, the
        // entity itself must not be null here.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on stored ProHealthSwimming rows.
        return true;
    }
    
}
