package com.vallelia.veryfitpro.module.detail;

/**
 * The period one statistics page covers.
 */
public enum WeekMonthYearEnum {
    WEEK, MONTH, YEAR
}
