package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.ProHealthDataManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Runs the queries of the health presenters on their DAO. db_get, db_delete, db_getAll and
 * db_getTotalSize keep to the current device's rows (its mac address) unless isIgnoreMacAddress
 * is set; the _custom variants use only the conditions they are given. Lists come back in the
 * order the rows were stored, except db_getAll, which is newest first by getDescProperty.
 */
@SuppressWarnings("unchecked")
abstract class BaseHealthDbOperator<T> {

    /** Set by the getIgnoreMacAddressPresenter factories. */
    boolean isIgnoreMacAddress;

    abstract AbstractDao getDao();

    /** The column db_getAll sorts on, newest first. */
    abstract Property getDescProperty();

    abstract Property getMacAddressProperty();

    /** The mac address of the current device, "" when none is known. */
    String getDeviceMacAddress() {
        return ProHealthDataManager.getDeviceMacAddress();
    }

    private QueryBuilder<T> deviceQuery() {
        QueryBuilder<T> qb = getDao().queryBuilder();
        if (!isIgnoreMacAddress) {
            qb.where(getMacAddressProperty().eq(getDeviceMacAddress()));
        }
        return qb;
    }

    void db_add(T t) {
        getDao().insert(t);
    }

    void db_update(T t) {
        getDao().update(t);
    }

    void db_addTx(List<T> list) {
        getDao().insertInTx(list);
    }

    void db_deleteTx(List<T> list) {
        getDao().deleteInTx(list);
    }

    void db_delete(WhereCondition cond, WhereCondition... condMore) {
        deviceQuery().where(cond, condMore).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    void db_delete_custom(WhereCondition cond, WhereCondition... condMore) {
        ((QueryBuilder<T>) getDao().queryBuilder()).where(cond, condMore).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    List<T> db_get(WhereCondition cond, WhereCondition... condMore) {
        return deviceQuery().where(cond, condMore).orderAsc(getDao().getPkProperty()).list();
    }

    List<T> db_get_custom(WhereCondition cond, WhereCondition... condMore) {
        return ((QueryBuilder<T>) getDao().queryBuilder()).where(cond, condMore)
                .orderAsc(getDao().getPkProperty()).list();
    }

    List<T> db_getAll() {
        return deviceQuery().orderDesc(getDescProperty(), getDao().getPkProperty()).list();
    }

    long db_getTotalSize() {
        return deviceQuery().count();
    }

    /**
     * Midnight of the first day of a week.
     * @param week          0 for the current week, 1 for the one before, and so on
     * @param weekStartDay  0 Saturday, 1 Sunday, 2 Monday
     */
    Date getWeekStartDate(int week, int weekStartDay) {
        int first = weekStartDay == 0 ? Calendar.SATURDAY : weekStartDay == 1 ? Calendar.SUNDAY : Calendar.MONDAY;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = (c.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back - 7 * week);
        return c.getTime();
    }

    /** The last millisecond of the week getWeekStartDate starts. */
    Date getWeekEndDate(int week, int weekStartDay) {
        Calendar c = Calendar.getInstance();
        c.setTime(getWeekStartDate(week, weekStartDay));
        c.add(Calendar.DAY_OF_MONTH, 7);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
