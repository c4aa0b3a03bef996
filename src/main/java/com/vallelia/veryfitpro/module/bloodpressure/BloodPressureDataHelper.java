package com.vallelia.veryfitpro.module.bloodpressure;

import com.vallelia.veryfitpro.common.bean.BloodDataBean;
import com.vallelia.veryfitpro.data.database.bean.ProHealthBloodPressedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Blood-pressure readings of a day for the timeline and the trend screen. A reading's rank is its
 * systolic value, then its diastolic value.
 */
public class BloodPressureDataHelper {

    /**
     * {highest, lowest} reading of the list, which must not be empty.
     */
    public static ProHealthBloodPressedItem[] getDayMaxMinData(List<ProHealthBloodPressedItem> items) {
        ProHealthBloodPressedItem max = items.get(0);
        ProHealthBloodPressedItem min = items.get(0);
        for (ProHealthBloodPressedItem item : items) {
            if (compare(item, max) > 0) {
                max = item;
            }
            if (compare(item, min) < 0) {
                min = item;
            }
        }
        return new ProHealthBloodPressedItem[]{max, min};
    }

    private static int compare(ProHealthBloodPressedItem a, ProHealthBloodPressedItem b) {
        int c = Integer.compare(a.getSys_blood(), b.getSys_blood());
        return c != 0 ? c : Integer.compare(a.getDias_blood(), b.getDias_blood());
    }

    /**
     * The readings as chart entries, newest first.
     */
    public static List<BloodDataBean> getBloodPressureList(List<ProHealthBloodPressedItem> items) {
        List<BloodDataBean> list = new ArrayList<>();
        for (ProHealthBloodPressedItem item : items) {
            BloodDataBean bean = new BloodDataBean();
            bean.systolic = item.getSys_blood();
            bean.diastolic = item.getDias_blood();
            bean.date = item.getRecordDate() != 0 || item.getDate() == null ? item.getRecordDate() : item.getDate().getTime();
            list.add(bean);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.date, a.date));
        return list;
    }
}
