/*
 * Defines one entry of a heart-rate-second items list, an offset paired with heartRateVal, plus
 * the converter that stores such a list in one TEXT column and reads it back.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProHealthHeartRateSecondItem {
    public int offset;

    public int heartRateVal;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getHeartRateVal() {
        return heartRateVal;
    }

    public void setHeartRateVal(int heartRateVal) {
        this.heartRateVal = heartRateVal;
    }

    /**
     * Writes the list through GsonUtil.toJson and reads it with GsonUtil.analysisJsonArrayToList,
     * passing the array class so elements come back typed.
     */
    public static class ProHealthHeartRateSecondItemConvert implements PropertyConverter<List<ProHealthHeartRateSecondItem>, String> {
        @Override
        public List<ProHealthHeartRateSecondItem> convertToEntityProperty(String databaseValue) {
            return GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthHeartRateSecondItem[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthHeartRateSecondItem> entityProperty) {
            return GsonUtil.toJson(entityProperty);
        }
    }
}
