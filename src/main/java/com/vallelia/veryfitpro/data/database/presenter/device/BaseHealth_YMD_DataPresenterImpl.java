package com.vallelia.veryfitpro.data.database.presenter.device;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Base of the presenters whose records carry only a year, month and day: addOrUpdate keeps one
 * record per day, and the hour, minute and second forms are not available.
 */
abstract class BaseHealth_YMD_DataPresenterImpl<T> extends BaseHealthDataPresenterImpl<T> {

    @Override
    boolean isSupport_Hour_Min_Second() {
        return false;
    }

    @Override
    WhereCondition get_EQ_Condition_Hour(int hour) {
        throw new UnsupportedOperationException("no hour column");
    }

    @Override
    WhereCondition get_EQ_Condition_Min(int min) {
        throw new UnsupportedOperationException("no minute column");
    }

    @Override
    WhereCondition get_EQ_Condition_Second(int second) {
        throw new UnsupportedOperationException("no second column");
    }

    @Override
    int getHourFromData(T t) {
        throw new UnsupportedOperationException("no hour column");
    }

    @Override
    int getMinFromData(T t) {
        throw new UnsupportedOperationException("no minute column");
    }

    @Override
    int getSecondFromData(T t) {
        throw new UnsupportedOperationException("no second column");
    }
}
