/*
 * Plugs the daily sport summary table into the shared year-month-day presenter: each hook returns
 * a ProHealthSportDao column or a field of ProHealthSport.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Presenter for one step summary per day. Year, month and day conditions use the record's own columns.
 */
public class ProHealthSportDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSport> {

    /**
     * Returns a new presenter each time; no instance is cached.
     */
    public static ProHealthSportDataPresenter getPresenter() {
        return new ProHealthSportDataPresenter();
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        // Also the column getDescProperty returns, so newest-first listings follow the Date column
        // rather than year, month and day.
        return ProHealthSportDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportDao.Properties.MacAddress;
    }

    @Override
    ProHealthSport updateUniqueKeyToNewData(ProHealthSport oldData, ProHealthSport newData) {
        // Carries the stored record's dataId over to newData, so an update by that key replaces
        // the old row and the day keeps one record.
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSport data) {
        // Taken from the record's own year field, the same column that get_EQ_Condition_Year
        // matches.
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSport data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSport data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSportDao.Properties.Date;
    }
}
