/*
 * Binds the year/month/day presenter base to ProHealthSportItem. The overrides supply equality
 * conditions on the Year, Month and Day columns, the Date and MacAddress properties, the day
 * fields read back from a record, and the dao taken from the shared DaoSession, so that the base's
 * queries and writes run against this table.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSportItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Presenter for step slots. Year, month and day conditions use the
 * record's own columns; a day's items are replaced with delete(year, month, day) and addTx.
 */
public class ProHealthSportItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSportItem> {

    /**
     * Returns a new instance on every call; the class holds no fields, so separate instances
     * behave the same.
     */
    public static ProHealthSportItemDataPresenter getPresenter() {
        return new ProHealthSportItemDataPresenter();
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSportItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSportItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSportItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSportItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSportItemDao.Properties.MacAddress;
    }

    /**
     * Copies the stored record's dataId onto newData and returns newData, so the incoming values
     * carry the existing row's id instead of getting a new one.
     */
    @Override
    ProHealthSportItem updateUniqueKeyToNewData(ProHealthSportItem oldData, ProHealthSportItem newData) {
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSportItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSportItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSportItem data) {
        return data.getDay();
    }

    /**
     * Looked up through the DataBaseConfig singleton on each call rather than kept in a field.
     */
    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSportItemDao();
    }

    /**
     * Returns the same Date column that getDateProperty returns.
     */
    @Override
    Property getDescProperty() {
        return ProHealthSportItemDao.Properties.Date;
    }
}
