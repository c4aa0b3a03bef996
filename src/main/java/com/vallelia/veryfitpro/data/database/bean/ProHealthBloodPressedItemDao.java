/*
 * Maps ProHealthBloodPressedItem objects to rows of a 9-column SQLite table for greenDAO's
 * AbstractDao. createTable builds the schema, bindValues fills statements, readKey and readEntity
 * rebuild objects from a cursor, and updateKeyAfterInsert puts the generated id back. The
 * reading's time is kept twice: as the NOT NULL RECORD_DATE long and as the nullable DATE column
 * converted from a Date.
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
 * DAO for table "PRO_HEALTH_BLOOD_PRESSED_ITEM", written in the form of the two existing DAOs. Column k (0-based) is
 * Properties ordinal k, bound at k + 1 and read at offset + k.
 */
public class ProHealthBloodPressedItemDao extends AbstractDao<ProHealthBloodPressedItem, Long> {

    public static final String TABLENAME = "PRO_HEALTH_BLOOD_PRESSED_ITEM";

    /** Properties of entity ProHealthBloodPressedItem, for QueryBuilder conditions. */
    public static class Properties {
        /**
         * The primary key property: its field is bloodPressedItemId but its column is _id, the
         * SQLite rowid alias.
         */
        public final static Property BloodPressedItemId = new Property(0, Long.class, "bloodPressedItemId", true, "_id");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        /**
         * A long field, so unlike DATE it is declared NOT NULL and bound without a null check.
         */
        public final static Property RecordDate = new Property(5, long.class, "recordDate", false, "RECORD_DATE");
        public final static Property Sys_blood = new Property(6, int.class, "sys_blood", false, "SYS_BLOOD");
        public final static Property Dias_blood = new Property(7, int.class, "dias_blood", false, "DIAS_BLOOD");
        public final static Property Date = new Property(8, java.util.Date.class, "date", false, "DATE");
    }

    public ProHealthBloodPressedItemDao(DaoConfig config) {
        super(config);
    }

    public ProHealthBloodPressedItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true this reads CREATE TABLE IF NOT EXISTS, so a repeat call has no
        // effect.
        db.execSQL("CREATE TABLE " + constraint + "\"PRO_HEALTH_BLOOD_PRESSED_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: bloodPressedItemId
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL," + // 2: year
                "\"MONTH\" INTEGER NOT NULL," + // 3: month
                "\"DAY\" INTEGER NOT NULL," + // 4: day
                "\"RECORD_DATE\" INTEGER NOT NULL," + // 5: recordDate
                "\"SYS_BLOOD\" INTEGER NOT NULL," + // 6: sys_blood
                "\"DIAS_BLOOD\" INTEGER NOT NULL," + // 7: dias_blood
                "\"DATE\" INTEGER);"); // 8: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRO_HEALTH_BLOOD_PRESSED_ITEM\"");
    }

    /** Null objects stay unbound, so clearBindings leaves them NULL. */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ProHealthBloodPressedItem entity) {
        // Clears earlier bindings so a null MAC_ADDRESS or DATE for this entity is not filled with
        // a previous entity's value.
        stmt.clearBindings();
        Long key = entity.getBloodPressedItemId();
        // A null id leaves _id NULL, so SQLite assigns one on insert; AUTOINCREMENT never reuses
        // ids of deleted rows.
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
        // Bound directly as a long with no conversion, unlike the Date below, which goes through
        // getTime.
        stmt.bindLong(6, entity.getRecordDate());
        stmt.bindLong(7, entity.getSys_blood());
        stmt.bindLong(8, entity.getDias_blood());
        java.util.Date date = entity.getDate();
        if (date != null) {
            // The Date is stored as its epoch milliseconds.
            stmt.bindLong(9, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProHealthBloodPressedItem entity) {
        // Wraps the platform statement so it runs through the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ProHealthBloodPressedItem readEntity(Cursor cursor, int offset) {
        ProHealthBloodPressedItem entity = new ProHealthBloodPressedItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProHealthBloodPressedItem entity, int offset) {
        // Each column is read at offset plus its position: with offset 0, RECORD_DATE is column 5
        // and DATE is column 8.
        entity.setBloodPressedItemId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        // NOT NULL columns are read without an isNull check.
        entity.setRecordDate(cursor.getLong(offset + 5));
        entity.setSys_blood(cursor.getInt(offset + 6));
        entity.setDias_blood(cursor.getInt(offset + 7));
        // A NULL DATE becomes a null Date rather than the epoch.
        entity.setDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProHealthBloodPressedItem entity, long rowId) {
        // rowId is the new _id value, so an entity inserted with a null id and given row 3
        // afterwards holds bloodPressedItemId 3.
        entity.setBloodPressedItemId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProHealthBloodPressedItem entity) {
        // Returns null for a null entity; hasKey, by contrast, dereferences its argument.
        return entity != null ? entity.getBloodPressedItemId() : null;
    }

    @Override
    public boolean hasKey(ProHealthBloodPressedItem entity) {
        return entity.getBloodPressedItemId() != null;
    }

    /**
     * True because updateKeyAfterInsert writes the key into the entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
