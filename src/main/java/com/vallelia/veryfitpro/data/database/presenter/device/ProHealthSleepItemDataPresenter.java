/*
 * Gives read and delete access to sleep item records in ProHealthSleepItemDao through the shared
 * base's column hooks, plus a lookup by day and sleep end time. Items are written only through the
 * inherited add methods, because addOrUpdate here throws.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepItemDataPresenter  extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleepItem>{


    /** 获取忽略mac地址的presenter */
    public static ProHealthSleepItemDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthSleepItemDataPresenter res = new ProHealthSleepItemDataPresenter();
        // Only this instance gets the flag.
        res.isIgnoreMacAddress = true;
        return res ;
    }

    public static ProHealthSleepItemDataPresenter getPresenter(){
        return new ProHealthSleepItemDataPresenter();
    }


    /**
     * Filters on the current device's MAC address, the day, and the sleep end hour and minute,
     * which is the same key the sleep summary upsert matches on. Passing a summary's values
     * therefore returns the items stored with those same values, and an empty list when none
     * match.
     */
    public List<ProHealthSleepItem> getProHealthSleepItemByDayAndEndTime(int year, int month, int day,int endHour,int endMin){

        return   getWithMacAddressAndCustom(
                getDeviceMacAddress()
                  , ProHealthSleepItemDao.Properties.Year.eq(year)
                , ProHealthSleepItemDao.Properties.Month.eq(month)
                , ProHealthSleepItemDao.Properties.Day.eq(day)
                , ProHealthSleepItemDao.Properties.SleepEndedTimeH.eq(endHour)
                , ProHealthSleepItemDao.Properties.SleepEndedTimeM.eq(endMin)
        );

    }

    @Override
    public void addOrUpdate(ProHealthSleepItem proHealthSleepItem) {
        // Callers always get UnsupportedOperationException, so no upsert exists for items.
        throw new UnsupportedOperationException("method not support");
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthSleepItem updateUniqueKeyToNewData(ProHealthSleepItem oldData, ProHealthSleepItem newData) {
        // Copies SleepDataId from the stored item; the addOrUpdate of this class never reaches
        // this hook, because it throws first.
        newData.setSleepDataId(oldData.getSleepDataId());

        return newData;
    }

    @Override
    int getYearFromData(ProHealthSleepItem proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleepItem proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleepItem proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepItemDao();
    }

    /**
     * Returns the same Date column as getDateProperty.
     */
    @Override
    Property getDescProperty() {
        return ProHealthSleepItemDao.Properties.Date;
    }
}
