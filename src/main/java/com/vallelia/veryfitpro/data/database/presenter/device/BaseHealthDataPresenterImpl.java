/*
 * Maps generic health-record storage requests onto date-field and MAC-address query conditions,
 * then hands them to the db_ operations inherited from BaseHealthDbOperator. Each subclass fills
 * in the table-specific parts through the abstract hooks: the greenDAO date and MAC columns, an
 * equality condition for each time field, getters that read those fields from a record, and a way
 * to copy the stored key onto a new record. Every day, second, week, month and year lookup or
 * delete here is built from those hooks, so a hook that points at the wrong column changes all of
 * them. addOrUpdate combines the getters, get and updateUniqueKeyToNewData into an upsert keyed on
 * the record's time fields.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * @ClassName BaseHealthDataPresenterImpl
 * @Description 实现了 IHealthDataPresenter, 或执行对数据库的实际操作
 */
abstract class BaseHealthDataPresenterImpl<T> extends BaseHealthDbOperator<T> implements IHealthDataPresenter<T> {
    /**
     * 新增数据
     * @param t 新的数据
     */
    @Override
    public void add(T t) {
        db_add(t);
    }

    /**
     * 新增或者修改
     * @param t 要新增或者修改的对象
     */
    @Override
    public void addOrUpdate(T t){
        // A null record is ignored rather than inserted or matched.
        if(t == null){
            return;
        }
        List<T> allSame;
        // The subclass decides whether the matching key is the full time down to the second or
        // only the day; with a day-only key, readings at 08:00 and 20:00 on the same day end up as
        // one row, the later write overwriting the earlier.
        if(isSupport_Hour_Min_Second()){
            allSame = get(
                     getYearFromData(t)
                    , getMonthFromData(t)
                    , getDayFromData(t)
                    , getHourFromData(t)
                    , getMinFromData(t)
                    , getSecondFromData(t)) ;
        }else {
            allSame = get(getYearFromData(t), getMonthFromData(t), getDayFromData(t)) ;
        }

        // Only the first match is reused; if several rows already share the key, the others are
        // left as they are.
        if (null == allSame || allSame.size() == 0){
            db_add(t);
        }else {
            // Copies the stored row's key onto t so that db_update overwrites that row; the return
            // value is ignored, so the hook must change newData itself.
            updateUniqueKeyToNewData(allSame.get(0), t);
            db_update(t);
        }
    }

    /**
     * 批量新增
     * @param list 要新增的集合
     */
    @Override
    public void addTx(List<T> list) {
        db_addTx(list);
    }

    /**
     * 批量删除
     * @param list 需要删除的集合
     */
    @Override
    public void deleteTx(List<T> list) {
        db_deleteTx(list);
    }

    /**
     * Matches only year, month and day and adds no MAC condition of its own; the MAC-aware
     * variants below go through db_delete_custom instead of db_delete.
     */
    @Override
    public void delete(int year, int month, int day) {
        db_delete(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)) ;
    }

    @Override
    public void delete(int year, int month, int day
            , int hour, int min, int second) {
        db_delete(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)
                , get_EQ_Condition_Hour(hour)
                , get_EQ_Condition_Min(min)
                , get_EQ_Condition_Second(second)
        ) ;
    }

    @Override
    public void deleteWithMacAddressAndCustom(WhereCondition time, String currentMac) {
        db_delete_custom(time, getMacAddressProperty().eq(currentMac)) ;
    }

    @Override
    public void deleteWithMacAddressAndTime(int year, int month, int day, String currentMac) {
        db_delete_custom(
                get_EQ_Condition_Year(year),
                get_EQ_Condition_Month(month),
                get_EQ_Condition_Day(day),
                getMacAddressProperty().eq(currentMac)) ;
    }

    @Override
    public void deleteWithMacAddressAndTime(int year, int month, int day
            , int hour, int min, int second, String currentMac) {
        db_delete_custom(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)
                , get_EQ_Condition_Hour(hour)
                , get_EQ_Condition_Min(min)
                , get_EQ_Condition_Second(second)
                , getMacAddressProperty().eq(currentMac)
        ) ;
    }


    @Override
    public void update(T t) {
        db_update(t);
    }

    @Override
    public List<T> get(int year, int month, int day) {
        return db_get(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)
        );
    }

    @Override
    public List<T> get(int year, int month, int day
            , int hour, int min, int second) {
        return db_get(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)
                , get_EQ_Condition_Hour(hour)
                , get_EQ_Condition_Min(min)
                , get_EQ_Condition_Second(second)
        );
    }


    /**
     * This overload takes one condition and then the MAC, while the next takes the MAC first and
     * any number of extra conditions.
     */
    @Override
    public List<T> getWithMacAddressAndCustom(WhereCondition time, String currentMac) {
        return db_get_custom(time, getMacAddressProperty().eq(currentMac));
    }

    @Override
    public List<T> getWithMacAddressAndCustom(String currentMac, WhereCondition... time) {
        return db_get_custom(getMacAddressProperty().eq(currentMac), time);
    }

    @Override
    public List<T> getWithMacAddressAndTime(int year, int month, int day, String currentMac) {
        return db_get_custom(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)
                , getMacAddressProperty().eq(currentMac)
        );
    }

    @Override
    public List<T> getWithMacAddressAndTime(int year, int month, int day
            , int hour, int min, int second, String currentMac) {
        return db_get_custom(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
                , get_EQ_Condition_Day(day)
                , get_EQ_Condition_Hour(hour)
                , get_EQ_Condition_Min(min)
                , get_EQ_Condition_Second(second)
                , getMacAddressProperty().eq(currentMac)
        );
    }


    /**
     * Both bounds come from getWeekStartDate and getWeekEndDate for the week and its first
     * weekday, and both ends are inclusive on the subclass's date column.
     */
    @Override
    public List<T> getWeekList(int week, int weekStartDay) {
        Date weekStartDate = getWeekStartDate(week, weekStartDay);
        Date weekEndDate = getWeekEndDate(week, weekStartDay);
        return db_get(
                getDateProperty().ge(weekStartDate)
                , getDateProperty().le(weekEndDate));
    }

    @Override
    public List<T> get(WhereCondition cond, WhereCondition... condMore) {
        return db_get(cond, condMore) ;
    }

    /**
     * Only year and month are matched, so every day of that month is returned.
     */
    @Override
    public List<T> getMonthList(int year, int month) {
        return db_get(
                get_EQ_Condition_Year(year)
                , get_EQ_Condition_Month(month)
        );
    }

    @Override
    public List<T> getYearList(int year) {
        return db_get(
                get_EQ_Condition_Year(year)
        );
    }

    @Override
    public List<T> getAll() {
        return db_getAll();
    }

    @Override
    public long getTotalSize() {
        return db_getTotalSize();
    }

    abstract Property getDateProperty();

    /**
     * When true, addOrUpdate also reads hour, minute and second from the record and matches on
     * them.
     */
    abstract boolean isSupport_Hour_Min_Second();

    abstract WhereCondition get_EQ_Condition_Year(int year);

    abstract WhereCondition get_EQ_Condition_Month(int month);

    abstract WhereCondition get_EQ_Condition_Day(int day);

    abstract WhereCondition get_EQ_Condition_Hour(int hour);

    abstract WhereCondition get_EQ_Condition_Min(int min);

    abstract WhereCondition get_EQ_Condition_Second(int second);

    abstract Property getMacAddressProperty();

    /**
     * Must set newData's identifying key from oldData; addOrUpdate relies on that change, not on
     * the returned object.
     */
    abstract T updateUniqueKeyToNewData(T oldData, T newData);

    abstract int getYearFromData(T t);

    abstract int getMonthFromData(T t);

    abstract int getDayFromData(T t);

    abstract int getHourFromData(T t);

    abstract int getMinFromData(T t);

    abstract int getSecondFromData(T t);
}
