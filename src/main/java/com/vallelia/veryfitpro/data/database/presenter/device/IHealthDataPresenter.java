package com.vallelia.veryfitpro.data.database.presenter.device;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * The operations every health data presenter offers on its table. Methods without a mac address
 * argument work on the current device's rows unless the presenter ignores the mac address.
 */
public interface IHealthDataPresenter<T> {
    void add(T t);

    /** Inserts t, or overwrites the stored record that counts as the same one. */
    void addOrUpdate(T t);

    void addTx(List<T> list);

    void deleteTx(List<T> list);

    void delete(int year, int month, int day);

    void delete(int year, int month, int day, int hour, int min, int second);

    void deleteWithMacAddressAndCustom(WhereCondition time, String currentMac);

    void deleteWithMacAddressAndTime(int year, int month, int day, String currentMac);

    void deleteWithMacAddressAndTime(int year, int month, int day, int hour, int min, int second, String currentMac);

    void update(T t);

    List<T> get(int year, int month, int day);

    List<T> get(int year, int month, int day, int hour, int min, int second);

    List<T> getWithMacAddressAndCustom(WhereCondition time, String currentMac);

    List<T> getWithMacAddressAndCustom(String currentMac, WhereCondition... time);

    List<T> getWithMacAddressAndTime(int year, int month, int day, String currentMac);

    List<T> getWithMacAddressAndTime(int year, int month, int day, int hour, int min, int second, String currentMac);

    /**
     * @param week          0 for the current week, 1 for the one before, and so on
     * @param weekStartDay  0 Saturday, 1 Sunday, 2 Monday
     */
    List<T> getWeekList(int week, int weekStartDay);

    List<T> get(WhereCondition cond, WhereCondition... condMore);

    List<T> getMonthList(int year, int month);

    List<T> getYearList(int year);

    /** All rows, newest first. */
    List<T> getAll();

    long getTotalSize();
}
