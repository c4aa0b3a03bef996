/*
 * Maps ProDailyGoal objects to rows of one SQLite table for greenDAO's AbstractDao, which drives
 * the calls. createTable builds the schema and bindValues fills insert and update statements.
 * readKey and readEntity turn cursor rows back into objects, and updateKeyAfterInsert hands the
 * generated row id to the object. Column order, Properties ordinals, bind indexes and cursor
 * offsets must change together.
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
 * DAO for table "PRO_DAILY_GOAL", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProDailyGoalDao extends AbstractDao<ProDailyGoal, Long> {

    public static final String TABLENAME = "PRO_DAILY_GOAL";

    /** Properties of entity ProDailyGoal, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The only property flagged as primary key; its column _id is the SQLite rowid alias, so
         * it holds the value updateKeyAfterInsert receives.
         */
        public final static Property DataId = new Property(0, Long.class, "dataId", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Step = new Property(4, int.class, "step", false, "STEP");
        public final static Property Sleep = new Property(5, int.class, "sleep", false, "SLEEP");
        /**
         * Floats live in REAL columns: they are bound as double and read back with getFloat, so a
         * value such as 72.5 survives the round trip unchanged.
         */
        public final static Property MetricWeight = new Property(6, float.class, "metricWeight", false, "METRIC_WEIGHT");
        public final static Property InchWeight = new Property(7, float.class, "inchWeight", false, "INCH_WEIGHT");
    }

    public ProDailyGoalDao(DaoConfig config) {
        super(config);
    }

    public ProDailyGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so a call against
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_DAILY_GOAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: dataId
                "\"YEAR\" INTEGER NOT NULL," + // 1: year
                "\"MONTH\" INTEGER NOT NULL," + // 2: month
                "\"DAY\" INTEGER NOT NULL," + // 3: day
                "\"STEP\" INTEGER NOT NULL," + // 4: step
                "\"SLEEP\" INTEGER NOT NULL," + // 5: sleep
                "\"METRIC_WEIGHT\" REAL NOT NULL," + // 6: metricWeight
                "\"INCH_WEIGHT\" REAL NOT NULL);"); // 7: inchWeight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_DAILY_GOAL\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProDailyGoal entity) {
        // Clearing first stops a value bound for an earlier entity on the same statement from
        // staying in a column this entity leaves unbound.
        stmt.clearBindings();
        Long key = entity.getDataId();
        // A null key leaves _id NULL, so SQLite picks a new id on insert; AUTOINCREMENT keeps it
        // from reusing ids of deleted rows.
        if (key != null) {
            stmt.bindLong(1, key);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getStep());
        stmt.bindLong(6, entity.getSleep());
        stmt.bindDouble(7, entity.getMetricWeight());
        stmt.bindDouble(8, entity.getInchWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProDailyGoal entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProDailyGoal readEntity(Cursor cursor, int offset) {
        ProDailyGoal entity = new ProDailyGoal();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProDailyGoal entity, int offset) {
        // offset is the cursor index of this entity's first column; with offset 0 the eight
        // columns are 0 to 7, and other columns ahead of them push every index up.
        entity.setDataId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setStep(cursor.getInt(offset + 4));
        entity.setSleep(cursor.getInt(offset + 5));
        entity.setMetricWeight(cursor.getFloat(offset + 6));
        entity.setInchWeight(cursor.getFloat(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProDailyGoal entity, long rowId) {
        // Because _id is the rowid alias, rowId is the new _id: an object inserted with a null key
        // and given row 5 leaves with dataId 5.
        entity.setDataId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProDailyGoal entity) {
        return entity != null ? entity.getDataId() : null;
    }

    /**
     * Unlike getKey, this dereferences entity and so needs a non-null argument.
     */
    @Override
    public boolean hasKey(ProDailyGoal entity) {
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
