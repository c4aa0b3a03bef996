/*
 * Binds the presenter base to ProHealthSwimming with a key that reaches down to the second.
 * isSupport_Hour_Min_Second answers true, and the overrides add Hour, Minute and Second equality
 * conditions and readers to the year, month and day ones. The dao comes from the shared
 * DaoSession, and getPresenter hands out a fresh, field-less instance on each call.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimmingDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Presenter for swims. A day can hold several, so addOrUpdate matches a swim by its full start
 * time (year, month, day, hour, minute and second).
 */
public class ProHealthSwimmingDataPresenter extends BaseHealthDataPresenterImpl<ProHealthSwimming> {

    public static ProHealthSwimmingDataPresenter getPresenter() {
        return new ProHealthSwimmingDataPresenter();
    }

    /**
     * Answers true, telling the base that this record type has hour, minute and second. A swim at
     * 07:30:05 and another at 07:30:06 on the same day differ only in the second.
     */
    @Override
    boolean isSupport_Hour_Min_Second() {
        return true;
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSwimmingDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSwimmingDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSwimmingDao.Properties.Day.eq(day);
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        return ProHealthSwimmingDao.Properties.Hour.eq(hour);
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        // The column is named Minute while the method says Min; getMinFromData reads getMinute to
        // match it.
        return ProHealthSwimmingDao.Properties.Minute.eq(min);
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        return ProHealthSwimmingDao.Properties.Second.eq(second);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSwimmingDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSwimmingDao.Properties.MacAddress;
    }

    /**
     * Moves the matched swim's dataId onto newData and returns newData, so the new values keep
     * that stored row's id.
     */
    @Override
    ProHealthSwimming updateUniqueKeyToNewData(ProHealthSwimming oldData, ProHealthSwimming newData) {
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSwimming data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSwimming data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSwimming data) {
        return data.getDay();
    }

    @Override
    int getHourFromData(ProHealthSwimming data) {
        return data.getHour();
    }

    @Override
    int getMinFromData(ProHealthSwimming data) {
        return data.getMinute();
    }

    /**
     * Completes the six fields (year through second) that the conditions above compare against.
     */
    @Override
    int getSecondFromData(ProHealthSwimming data) {
        return data.getSecond();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSwimmingDao();
    }

    /**
     * Returns the same Date column that getDateProperty returns.
     */
    @Override
    Property getDescProperty() {
        return ProHealthSwimmingDao.Properties.Date;
    }
}
