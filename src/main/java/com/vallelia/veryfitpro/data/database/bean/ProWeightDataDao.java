/*
 * Maps ProWeightData to a SQLite table for greenDAO: createTable and dropTable manage the schema,
 * bindValues writes an entity into an insert or update statement, and the readEntity pair rebuilds
 * it from a cursor row. Properties gives the column metadata used in queries. Its ordinals must
 * match the CREATE TABLE column order and the bind and read positions, so adding a column means
 * changing all four in step. The primary key is the dataId field, filled in from the row id after
 * insert.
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
 * DAO for table "PRO_WEIGHT_DATA", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProWeightDataDao extends AbstractDao<ProWeightData, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "PRO_WEIGHT_DATA";

    /** Properties of entity ProWeightData, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The only primary key property; its column is named _id, the row id alias SQLite uses for
         * an INTEGER PRIMARY KEY.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        /**
         * Typed long so the epoch-millisecond value keeps its full range; an int would overflow.
         */
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property CurrentWeight = new Property(7, float.class, "currentWeight", false, "CURRENT_WEIGHT");
        public final static Property CurrentWeightUnit = new Property(8, int.class, "currentWeightUnit", false, "CURRENT_WEIGHT_UNIT");
        public final static Property LastWeight = new Property(9, float.class, "lastWeight", false, "LAST_WEIGHT");
        public final static Property LastWeightUnit = new Property(10, int.class, "lastWeightUnit", false, "LAST_WEIGHT_UNIT");
    }

    public ProWeightDataDao(DaoConfig config) {
        super(config);
    }

    public ProWeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_WEIGHT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"YEAR\" INTEGER NOT NULL," + // 1: year
                "\"MONTH\" INTEGER NOT NULL," + // 2: month
                "\"DAY\" INTEGER NOT NULL," + // 3: day
                "\"HOUR\" INTEGER NOT NULL," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL," + // 5: minute
                "\"DATE\" INTEGER NOT NULL," + // 6: date
                "\"CURRENT_WEIGHT\" REAL NOT NULL," + // 7: currentWeight
                "\"CURRENT_WEIGHT_UNIT\" INTEGER NOT NULL," + // 8: currentWeightUnit
                "\"LAST_WEIGHT\" REAL NOT NULL," + // 9: lastWeight
                "\"LAST_WEIGHT_UNIT\" INTEGER NOT NULL);"); // 10: lastWeightUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_WEIGHT_DATA\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProWeightData entity) {
        // Needed because greenDAO reuses statements across entities; without it, a null dataId
        // would inherit the key bound for the previous entity.
        stmt.clearBindings();
        Long key = entity.getDataId();
        if (key != null) {
            // Leaving the key NULL on insert lets SQLite pick the next AUTOINCREMENT id.
            stmt.bindLong(1, key);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindLong(7, entity.getDate());
        // The float is widened to double for binding, and getFloat narrows it back, so a value
        // such as 72.5 reads back unchanged.
        stmt.bindDouble(8, entity.getCurrentWeight());
        stmt.bindLong(9, entity.getCurrentWeightUnit());
        stmt.bindDouble(10, entity.getLastWeight());
        stmt.bindLong(11, entity.getLastWeightUnit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProWeightData entity) {
        // Wraps the raw statement so both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProWeightData readEntity(Cursor cursor, int offset) {
        ProWeightData entity = new ProWeightData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProWeightData entity, int offset) {
        // The entity's first column sits at offset, which may be nonzero when the row is part of a
        // wider result; the key is null only if that column is NULL.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        // Read with getLong, because getInt would cut an epoch-millisecond value to 32 bits.
        entity.setDate(cursor.getLong(offset + 6));
        entity.setCurrentWeight(cursor.getFloat(offset + 7));
        entity.setCurrentWeightUnit(cursor.getInt(offset + 8));
        entity.setLastWeight(cursor.getFloat(offset + 9));
        entity.setLastWeightUnit(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProWeightData entity, long rowId) {
        // Writes the row id back so that a later update or delete of this same object targets the
        // new row.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProWeightData entity) {
        return entity != null ? entity.getDataId() : null;
    }

    @Override
    public boolean hasKey(ProWeightData entity) {
        return entity.getDataId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() be called on these entities.
        return true;
    }
}
