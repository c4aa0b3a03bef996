/*
 * Stores per-day sleep summary records in the ProHealthSleepDao table by filling in the shared
 * base's column hooks. Its upsert identifies a record by the current device's MAC address together
 * with the day and the sleep end hour and minute. More than one sleep session per day can
 * therefore be kept, as long as their end times differ. Factories create either a default instance
 * or one with the inherited isIgnoreMacAddress flag set.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthSleepDataPresenter extends BaseHealth_YMD_DataPresenterImpl<ProHealthSleep> {

    /** 获取忽略mac地址的presenter */
    public static ProHealthSleepDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthSleepDataPresenter res = new ProHealthSleepDataPresenter();
        // Only this instance gets the flag.
        res.isIgnoreMacAddress = true;
        return res ;
    }
    public static ProHealthSleepDataPresenter getPresenter(){
        return new ProHealthSleepDataPresenter();
    }


    @Override
    public void addOrUpdate(ProHealthSleep proHealthSleep) {
       // Null input is dropped before any query.
       if (proHealthSleep==null)
        return;

        // The MAC comes from getDeviceMacAddress, not from the record. For example, on a given day
        // a stored session ending at 7:30 is updated by a new one ending at 7:30 from the same
        // device, while one ending at 6:45 is inserted as a new row.
        List<ProHealthSleep> allSame = getWithMacAddressAndCustom(
                getDeviceMacAddress()
               , ProHealthSleepDao.Properties.Year.eq(proHealthSleep.getYear())
                , ProHealthSleepDao.Properties.Month.eq(proHealthSleep.getMonth())
                , ProHealthSleepDao.Properties.Day.eq(proHealthSleep.getDay())
                , ProHealthSleepDao.Properties.SleepEndedTimeH.eq(proHealthSleep.getSleepEndedTimeH())
                , ProHealthSleepDao.Properties.SleepEndedTimeM.eq(proHealthSleep.getSleepEndedTimeM())
        );

        // No match means a plain insert; otherwise only the first match is reused.
        if (null == allSame || allSame.size() == 0){
            db_add(proHealthSleep);
        }else {
            // Copies the stored SleepDataId onto the incoming object so that db_update overwrites
            // the existing row.
            updateUniqueKeyToNewData(allSame.get(0), proHealthSleep);
            db_update(proHealthSleep);
        }
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthSleepDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthSleepDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthSleepDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthSleepDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthSleepDao.Properties.MacAddress;
    }

    @Override
    ProHealthSleep updateUniqueKeyToNewData(ProHealthSleep oldData, ProHealthSleep newData) {
        newData.setSleepDataId(oldData.getSleepDataId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthSleep proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthSleep proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthSleep proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthSleepDao();
    }

    @Override
    Property getDescProperty() {
        return ProHealthSleepDao.Properties.Date;
    }
}
