/*
 * Describes one entry of ProHealthSwimming's items list, with duration, strokesNumber and swolf,
 * and converts such lists to and from the string held in the ITEMS column.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.id.app.comm.lib.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProHealthSwimmingDetail implements Serializable {
    public static final long serialVersionUID = 1L;

    public int duration;

    public int strokesNumber;

    public int swolf;

    /**
     * Serializes with GsonUtil.toJson and parses with GsonUtil.analysisJsonArrayToList, given the
     * array class as element type.
     */
    public static class ProHealthSwimmingDetailListConvert implements PropertyConverter<List<ProHealthSwimmingDetail>, String> {
        @Override
        public List<ProHealthSwimmingDetail> convertToEntityProperty(String databaseValue) {
            return GsonUtil.analysisJsonArrayToList(databaseValue, ProHealthSwimmingDetail[].class);
        }

        @Override
        public String convertToDatabaseValue(List<ProHealthSwimmingDetail> entityProperty) {
            return GsonUtil.toJson(entityProperty);
        }
    }
}
