package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * One heart rate zone of a ProHealthHeartRateSecond, kept as an element of the HR_INTERVAL text
 * column. The list runs warm-up, fat burn, aerobic, anaerobic, limit; threshold is the zone's
 * lower heart rate.
 */
public class ProHealthHeartRateSecond_Interval {
    public int threshold;

    /** Converts the HR_INTERVAL list to JSON and back; the DAO never passes null. */
    public static class ProHealthHeartRateSecondIntervalConvert implements PropertyConverter<List<ProHealthHeartRateSecond_Interval>, String> {
        @Override
        public List<ProHealthHeartRateSecond_Interval> convertToEntityProperty(String databaseValue) {
            return GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthHeartRateSecond_Interval[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthHeartRateSecond_Interval> entityProperty) {
            return GsonUtil.toJson(entityProperty);
        }
    }
}
