/*
 * Maps ProHealthSport objects to rows of PRO_HEALTH_SPORT through greenDAO's AbstractDao.
 * createTable and dropTable define and remove the table. bindValues turns an entity into
 * parameters for insert and update statements, while readEntity and readKey turn a cursor row into
 * an entity or its key. After an insert, updateKeyAfterInsert stores the assigned row id in
 * dataId. The Properties ordinals, DDL order, bind positions and cursor offsets are kept in the
 * same order, and they must be edited together because one misplaced column shifts all the columns
 * after it.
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
 * DAO for table "PRO_HEALTH_SPORT", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthSportDao extends AbstractDao<ProHealthSport, Long> {

    /**
     * The DDL below writes this table name literally, so any rename must update both places.
     */
    public static final String TABLENAME = "PRO_HEALTH_SPORT";

    /** Properties of entity ProHealthSport, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * dataId is the primary key, mapped to "_id", and null means the entity has not been
         * inserted yet.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(5, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        public final static Property TotalCalory = new Property(6, int.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(7, int.class, "totalDistance", false, "TOTAL_DISTANCE");
        /**
         * TotalActiveTime is at ordinal 8, so bindValues binds it at position 9 and readEntity
         * reads it at offset + 8.
         */
        public final static Property TotalActiveTime = new Property(8, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        /**
         * Date comes last, at ordinal 9.
         */
        public final static Property Date = new Property(9, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthSportDao(DaoConfig config) {
        super(config);
    }

    public ProHealthSportDao(DaoConfig config, DaoSession daoSession) {
        // Hands the session to AbstractDao alongside the config.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, a second call against the same database does nothing instead
        // of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns line up with the int fields, which are always bound. MAC_ADDRESS
        // and DATE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_SPORT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL," + // 5: totalStepCount
                "\"TOTAL_CALORY\" INTEGER NOT NULL," + // 6: totalCalory
                "\"TOTAL_DISTANCE\" INTEGER NOT NULL," + // 7: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL," + // 8: totalActiveTime
                "\"DATE\" INTEGER);"); // 9: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_SPORT\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthSport entity) {
        // Cached statements are rebound for each entity, so this reset keeps a skipped null field
        // from reusing the last entity's value.
        stmt.clearBindings();
        Long key = entity.getDataId();
        // If dataId is null, _id stays unbound and SQLite chooses the row id.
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
        // The four totals take positions 6 to 9 in ordinal order. For example, totalStepCount at
        // ordinal 5 is bound at 6.
        stmt.bindLong(6, entity.getTotalStepCount());
        stmt.bindLong(7, entity.getTotalCalory());
        stmt.bindLong(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getTotalActiveTime());
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as epoch milliseconds. A null Date leaves position 10 NULL.
            stmt.bindLong(10, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthSport entity) {
        // Adapts the Android statement so that only one binding routine exists.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL _id gives null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthSport readEntity(Cursor cursor, int offset) {
        ProHealthSport entity = new ProHealthSport();
        // Creates the entity and then delegates to the in-place reader.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthSport entity, int offset) {
        // offset is the cursor column where this entity's columns start, which can be past 0 when
        // the row holds other columns first.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        // NOT NULL columns are read straight with getInt.
        entity.setTotalStepCount(cursor.getInt(offset + 5));
        entity.setTotalCalory(cursor.getInt(offset + 6));
        entity.setTotalDistance(cursor.getInt(offset + 7));
        entity.setTotalActiveTime(cursor.getInt(offset + 8));
        // For example, with offset 4 the date comes from cursor column 13. A NULL there gives a
        // null Date.
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthSport entity, long rowId) {
        // Copies the new SQLite row id into the entity so that later updates and deletes address
        // this row.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthSport entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProHealthSport entity) {
        // Dereferences the entity directly, so a null argument throws NullPointerException.
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() to write changed entities back by key.
        return true;
    }
}
