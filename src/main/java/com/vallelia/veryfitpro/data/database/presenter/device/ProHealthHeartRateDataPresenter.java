/*
 * Plugs the heart rate summary table into the shared year-month-day presenter. Each hook returns a
 * ProHealthHeartRateDao column or a field of ProHealthHeartRate, and the DAO is fetched from the
 * current session on each call.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Presenter for one heart rate summary per day. Year, month and day conditions use the record's own columns.
 */
public class ProHealthHeartRateDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRate> {

    /**
     * Builds a new presenter on every call; no instance is cached.
     */
    public static ProHealthHeartRateDataPresenter getPresenter() {
        return new ProHealthHeartRateDataPresenter();
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        // Also returned by getDescProperty, so the newest-first listing orders on this same
        // column.
        return ProHealthHeartRateDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        // The column that restricts queries to one device's rows.
        return ProHealthHeartRateDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRate updateUniqueKeyToNewData(ProHealthHeartRate oldData, ProHealthHeartRate newData) {
        // Copying the stored row's dataId onto newData makes an update by key overwrite that row,
        // so the day keeps one record; every other field comes from newData.
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRate data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRate data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRate data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateDao.Properties.Date;
    }
}
