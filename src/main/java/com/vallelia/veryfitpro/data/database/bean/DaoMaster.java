/*
 * Builds and maintains the schema of the app's health database through greenDAO. The static create
 * and drop methods walk the same fifteen DAO classes. The constructors register those classes so
 * that a DaoConfig for each lands in daoConfigMap, and newSession hands that map to a DaoSession.
 * OpenHelper ties the schema to SCHEMA_VERSION: Android calls onCreate for a new file and
 * onUpgrade when the stored version is lower, and onUpgrade here rebuilds everything. A new entity
 * must be added to all three lists and to DaoSession, or its table, config or DAO will be missing.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: knows every DAO, creates their tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file. Raising it makes existing installs
     * run onUpgrade, which discards every stored row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, a table that already exists makes execSQL throw, so only a file
        // with no tables may be passed false.
        ProHealthSportDao.createTable(db, ifNotExists);
        ProHealthSportItemDao.createTable(db, ifNotExists);
        ProHealthSleepDao.createTable(db, ifNotExists);
        ProHealthSleepItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateDao.createTable(db, ifNotExists);
        ProHealthHeartRateItemDao.createTable(db, ifNotExists);
        ProHealthHeartRateSecondDao.createTable(db, ifNotExists);
        ProHealthActivityDao.createTable(db, ifNotExists);
        ProHealthSwimmingDao.createTable(db, ifNotExists);
        ProHealthSpO2Dao.createTable(db, ifNotExists);
        ProHealthSpO2ItemDao.createTable(db, ifNotExists);
        ProHealthBloodPressedItemDao.createTable(db, ifNotExists);
        ProWeightDataDao.createTable(db, ifNotExists);
        ProDailyGoalDao.createTable(db, ifNotExists);
        ProAppGpsTraceDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true lets the drop succeed even when some of these tables were never
        // created.
        ProHealthSportDao.dropTable(db, ifExists);
        ProHealthSportItemDao.dropTable(db, ifExists);
        ProHealthSleepDao.dropTable(db, ifExists);
        ProHealthSleepItemDao.dropTable(db, ifExists);
        ProHealthHeartRateDao.dropTable(db, ifExists);
        ProHealthHeartRateItemDao.dropTable(db, ifExists);
        ProHealthHeartRateSecondDao.dropTable(db, ifExists);
        ProHealthActivityDao.dropTable(db, ifExists);
        ProHealthSwimmingDao.dropTable(db, ifExists);
        ProHealthSpO2Dao.dropTable(db, ifExists);
        ProHealthSpO2ItemDao.dropTable(db, ifExists);
        ProHealthBloodPressedItemDao.dropTable(db, ifExists);
        ProWeightDataDao.dropTable(db, ifExists);
        ProDailyGoalDao.dropTable(db, ifExists);
        ProAppGpsTraceDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android database in greenDAO's Database interface so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The super call stores db and the version. Each registerDaoClass then builds a DaoConfig
        // from that DAO's Properties and puts it in daoConfigMap, which every session clones from.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProHealthSportDao.class);
        registerDaoClass(ProHealthSportItemDao.class);
        registerDaoClass(ProHealthSleepDao.class);
        registerDaoClass(ProHealthSleepItemDao.class);
        registerDaoClass(ProHealthHeartRateDao.class);
        registerDaoClass(ProHealthHeartRateItemDao.class);
        registerDaoClass(ProHealthHeartRateSecondDao.class);
        registerDaoClass(ProHealthActivityDao.class);
        registerDaoClass(ProHealthSwimmingDao.class);
        registerDaoClass(ProHealthSpO2Dao.class);
        registerDaoClass(ProHealthSpO2ItemDao.class);
        registerDaoClass(ProHealthBloodPressedItemDao.class);
        registerDaoClass(ProWeightDataDao.class);
        registerDaoClass(ProDailyGoalDao.class);
        registerDaoClass(ProAppGpsTraceDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With Session scope, loading the same key twice in one session returns the same cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates the tables on first use. A schema change drops and
     * recreates all tables.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is enough because onCreate meets no tables, both on a new file and after
            // onUpgrade has dropped them all.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The drop must come first, or the plain CREATE in onCreate would throw on the tables
            // that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
