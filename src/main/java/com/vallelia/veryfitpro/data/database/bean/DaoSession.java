/*
 * Gives callers one DAO object per entity table, all sharing this session's database and identity
 * scope. The constructor builds each DAO from a private clone of the DaoConfig that DaoMaster
 * registered for its class, and sets that clone's cache to the requested scope. It then registers
 * the DAO under its entity class so that the session's generic calls, which look up a DAO by
 * entity class, reach the right table. The getters only return those fixed DAOs. Sessions come
 * from DaoMaster.newSession, so the map already holds an entry for every DAO class used here.
 */
package com.vallelia.veryfitpro.data.database.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session on the app database, holding one DAO per entity.
 */
public class DaoSession extends AbstractDaoSession {
    /**
     * Each field is set once in the constructor and never replaced, so a getter returns the same
     * DAO for the whole life of the session.
     */
    private final ProHealthSportDao proHealthSportDao;
    private final ProHealthSportItemDao proHealthSportItemDao;
    private final ProHealthSleepDao proHealthSleepDao;
    private final ProHealthSleepItemDao proHealthSleepItemDao;
    private final ProHealthHeartRateDao proHealthHeartRateDao;
    private final ProHealthHeartRateItemDao proHealthHeartRateItemDao;
    private final ProHealthHeartRateSecondDao proHealthHeartRateSecondDao;
    private final ProHealthActivityDao proHealthActivityDao;
    private final ProHealthSwimmingDao proHealthSwimmingDao;
    private final ProHealthSpO2Dao proHealthSpO2Dao;
    private final ProHealthSpO2ItemDao proHealthSpO2ItemDao;
    private final ProHealthBloodPressedItemDao proHealthBloodPressedItemDao;
    private final ProWeightDataDao proWeightDataDao;
    private final ProDailyGoalDao proDailyGoalDao;
    private final ProAppGpsTraceDao proAppGpsTraceDao;

    /**
     * In each pair of lines, the DAO class given to config and the entity class given to
     * registerDao must match. A mismatch would send that entity's session-level insert or load to
     * another table.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        proHealthSportDao = new ProHealthSportDao(config(daoConfigMap, ProHealthSportDao.class, type), this);
        registerDao(ProHealthSport.class, proHealthSportDao);
        proHealthSportItemDao = new ProHealthSportItemDao(config(daoConfigMap, ProHealthSportItemDao.class, type), this);
        registerDao(ProHealthSportItem.class, proHealthSportItemDao);
        proHealthSleepDao = new ProHealthSleepDao(config(daoConfigMap, ProHealthSleepDao.class, type), this);
        registerDao(ProHealthSleep.class, proHealthSleepDao);
        proHealthSleepItemDao = new ProHealthSleepItemDao(config(daoConfigMap, ProHealthSleepItemDao.class, type), this);
        registerDao(ProHealthSleepItem.class, proHealthSleepItemDao);
        proHealthHeartRateDao = new ProHealthHeartRateDao(config(daoConfigMap, ProHealthHeartRateDao.class, type), this);
        registerDao(ProHealthHeartRate.class, proHealthHeartRateDao);
        proHealthHeartRateItemDao = new ProHealthHeartRateItemDao(config(daoConfigMap, ProHealthHeartRateItemDao.class, type), this);
        registerDao(ProHealthHeartRateItem.class, proHealthHeartRateItemDao);
        proHealthHeartRateSecondDao = new ProHealthHeartRateSecondDao(config(daoConfigMap, ProHealthHeartRateSecondDao.class, type), this);
        registerDao(ProHealthHeartRateSecond.class, proHealthHeartRateSecondDao);
        proHealthActivityDao = new ProHealthActivityDao(config(daoConfigMap, ProHealthActivityDao.class, type), this);
        registerDao(ProHealthActivity.class, proHealthActivityDao);
        proHealthSwimmingDao = new ProHealthSwimmingDao(config(daoConfigMap, ProHealthSwimmingDao.class, type), this);
        registerDao(ProHealthSwimming.class, proHealthSwimmingDao);
        proHealthSpO2Dao = new ProHealthSpO2Dao(config(daoConfigMap, ProHealthSpO2Dao.class, type), this);
        registerDao(ProHealthSpO2.class, proHealthSpO2Dao);
        proHealthSpO2ItemDao = new ProHealthSpO2ItemDao(config(daoConfigMap, ProHealthSpO2ItemDao.class, type), this);
        registerDao(ProHealthSpO2Item.class, proHealthSpO2ItemDao);
        proHealthBloodPressedItemDao = new ProHealthBloodPressedItemDao(config(daoConfigMap, ProHealthBloodPressedItemDao.class, type), this);
        registerDao(ProHealthBloodPressedItem.class, proHealthBloodPressedItemDao);
        proWeightDataDao = new ProWeightDataDao(config(daoConfigMap, ProWeightDataDao.class, type), this);
        registerDao(ProWeightData.class, proWeightDataDao);
        proDailyGoalDao = new ProDailyGoalDao(config(daoConfigMap, ProDailyGoalDao.class, type), this);
        registerDao(ProDailyGoal.class, proDailyGoalDao);
        proAppGpsTraceDao = new ProAppGpsTraceDao(config(daoConfigMap, ProAppGpsTraceDao.class, type), this);
        registerDao(ProAppGpsTrace.class, proAppGpsTraceDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // clone() gives this session its own copy, so the scope set next leaves the master's
        // config and other sessions untouched. If DaoMaster never registered daoClass, get returns
        // null and this line throws NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.None no cache is kept and every load builds a new object. With
        // Session, loading a row again returns the cached object.
        config.initIdentityScope(type);
        return config;
    }

    /**
     * Callers should reuse this DAO rather than build their own, so that they share this session's
     * identity cache.
     */
    public ProHealthSportDao getProHealthSportDao() {
        return proHealthSportDao;
    }

    public ProHealthSportItemDao getProHealthSportItemDao() {
        return proHealthSportItemDao;
    }

    public ProHealthSleepDao getProHealthSleepDao() {
        return proHealthSleepDao;
    }

    public ProHealthSleepItemDao getProHealthSleepItemDao() {
        return proHealthSleepItemDao;
    }

    public ProHealthHeartRateDao getProHealthHeartRateDao() {
        return proHealthHeartRateDao;
    }

    public ProHealthHeartRateItemDao getProHealthHeartRateItemDao() {
        return proHealthHeartRateItemDao;
    }

    public ProHealthHeartRateSecondDao getProHealthHeartRateSecondDao() {
        return proHealthHeartRateSecondDao;
    }

    public ProHealthActivityDao getProHealthActivityDao() {
        return proHealthActivityDao;
    }

    public ProHealthSwimmingDao getProHealthSwimmingDao() {
        return proHealthSwimmingDao;
    }

    public ProHealthSpO2Dao getProHealthSpO2Dao() {
        return proHealthSpO2Dao;
    }

    public ProHealthSpO2ItemDao getProHealthSpO2ItemDao() {
        return proHealthSpO2ItemDao;
    }

    public ProHealthBloodPressedItemDao getProHealthBloodPressedItemDao() {
        return proHealthBloodPressedItemDao;
    }

    public ProWeightDataDao getProWeightDataDao() {
        return proWeightDataDao;
    }

    public ProDailyGoalDao getProDailyGoalDao() {
        return proDailyGoalDao;
    }

    /**
     * Like every getter here it never returns null, since the constructor assigns each final field
     * a new DAO before the session can be used.
     */
    public ProAppGpsTraceDao getProAppGpsTraceDao() {
        return proAppGpsTraceDao;
    }
}
