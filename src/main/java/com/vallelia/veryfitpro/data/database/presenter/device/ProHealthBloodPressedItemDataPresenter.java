/*
 * Stores blood-pressure item records through the shared health-data base, pointing its hooks at
 * the ProHealthBloodPressedItemDao columns. One factory sets the inherited isIgnoreMacAddress flag
 * on a new instance, and the other leaves it at its default. Beyond the inherited year, month and
 * day lookups, it adds MAC-filtered delete and query methods that take any number of extra
 * conditions. It also replaces the upsert so that a record is matched by its RecordDate value
 * instead of its date fields.
 */
package com.vallelia.veryfitpro.data.database.presenter.device;

import com.vallelia.veryfitpro.data.database.DataBaseConfig;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItemDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

public class ProHealthBloodPressedItemDataPresenter  extends BaseHealth_YMD_DataPresenterImpl<ProHealthBloodPressedItem> {

    /** 获取忽略mac地址的presenter */
    public static ProHealthBloodPressedItemDataPresenter getIgnoreMacAddressPresenter(){
        ProHealthBloodPressedItemDataPresenter res = new ProHealthBloodPressedItemDataPresenter();
        // The flag is changed only on the instance created here.
        res.isIgnoreMacAddress = true;
        return res ;
    }
    public static ProHealthBloodPressedItemDataPresenter getPresenter(){
        return new ProHealthBloodPressedItemDataPresenter();
    }

    /**
     * 删除指定 与条件 且 mac地址 吻合的数据
     * @param currentMac 当前的mac地址
     * @param condMore 其他条件
     */
    public void deleteWithMacAddressAndCustom(String currentMac, WhereCondition... condMore) {
        // The MAC equality condition goes first and the caller's conditions follow it in one
        // db_delete_custom call.
        db_delete_custom(
                getMacAddressProperty().eq(currentMac),
                condMore
        ) ;
    }

    /**
     * 查询 指定mac地址 和 条件的 集合
     * @param currentMac 当前的mac地址
     * @param condMore 其他条件
     */
    @Override
    public List<ProHealthBloodPressedItem> getWithMacAddressAndCustom(String currentMac, WhereCondition... condMore) {
        return db_get_custom(
                getMacAddressProperty().eq(currentMac),
                condMore
        ) ;
    }

    @Override
    public void addOrUpdate(ProHealthBloodPressedItem item) {
        // Finds rows whose RecordDate equals the new item's through get(cond), which adds no MAC
        // condition here; two items on the same day with different RecordDate values stay separate
        // rows.
        List<ProHealthBloodPressedItem> allSame = get(ProHealthBloodPressedItemDao.Properties.RecordDate.eq(item.getRecordDate()));
        if (null == allSame || allSame.size() == 0){
            add(item);
        }else {
            // Reusing the stored BloodPressedItemId makes update overwrite that row instead of
            // adding one; this is the same step updateUniqueKeyToNewData performs.
            item.setBloodPressedItemId(allSame.get(0).getBloodPressedItemId());
            update(item);
        }
    }

    @Override
    WhereCondition get_EQ_Condition_Year(int year) {
        return ProHealthBloodPressedItemDao.Properties.Year.eq(year);
    }

    @Override
    WhereCondition get_EQ_Condition_Month(int month) {
        return ProHealthBloodPressedItemDao.Properties.Month.eq(month);
    }

    @Override
    WhereCondition get_EQ_Condition_Day(int day) {
        return ProHealthBloodPressedItemDao.Properties.Day.eq(day);
    }

    @Override
    Property getDateProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }

    @Override
    Property getMacAddressProperty() {
        return ProHealthBloodPressedItemDao.Properties.MacAddress;
    }

    @Override
    ProHealthBloodPressedItem updateUniqueKeyToNewData(ProHealthBloodPressedItem oldData, ProHealthBloodPressedItem newData) {
        newData.setBloodPressedItemId(oldData.getBloodPressedItemId());
        return newData;
    }

    @Override
    int getYearFromData(ProHealthBloodPressedItem proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getYear();
    }

    @Override
    int getMonthFromData(ProHealthBloodPressedItem proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getMonth();
    }

    @Override
    int getDayFromData(ProHealthBloodPressedItem proHealthBloodPressedItem) {
        return proHealthBloodPressedItem.getDay();
    }

    @Override
    AbstractDao getDao() {
        return DataBaseConfig.getInstance().getDaoSession().getProHealthBloodPressedItemDao();
    }

    /**
     * Returns the same Date column as getDateProperty.
     */
    @Override
    org.greenrobot.greendao.Property getDescProperty() {
        return ProHealthBloodPressedItemDao.Properties.Date;
    }


}
