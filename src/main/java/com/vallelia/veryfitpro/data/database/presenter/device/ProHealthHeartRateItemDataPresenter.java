/*
 * Plugs the heart rate item table into the shared year-month-day presenter. Apart from its DAO and
 * column constants, it matches the heart rate summary presenter: each hook returns a
 * ProHealthHeartRateItemDao column or a field of ProHealthHeartRateItem.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRateItemDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Presenter for heart rate readings. Year, month and day conditions use the
 * record's own columns; a day's items are replaced with delete(year, month, day) and addTx.
 */
public class ProHealthHeartRateItemDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthHeartRateItem> {

    /**
     * Each call returns a fresh presenter; nothing is shared between instances.
     */
    public static ProHealthHeartRateItemDataPresenter getPresenter() {
        return new ProHealthHeartRateItemDataPresenter();
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthHeartRateItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthHeartRateItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthHeartRateItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthHeartRateItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthHeartRateItem updateUniqueKeyToNewData(ProHealthHeartRateItem oldData, ProHealthHeartRateItem newData) {
        // Only the key is taken from oldData; every other field, including the time, comes from
        // newData, so an update fully replaces the stored item with that key.
        newData.setDataId(oldData.getDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthHeartRateItem data) {
        return data.getYear();
    }

    @Override
    int getMonthFromData(ProHealthHeartRateItem data) {
        return data.getMonth();
    }

    @Override
    int getDayFromData(ProHealthHeartRateItem data) {
        return data.getDay();
    }

    @Override
    AbstractDao getDao() {
        // Looked up through the DataBaseConfig singleton on each call rather than held in a field,
        // so it always follows the session that singleton currently returns.
        return DataBaseConfig.getInstance().getDaoSession().getProHealthHeartRateItemDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthHeartRateItemDao.Properties.Date;
    }
}
