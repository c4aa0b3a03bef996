package com.vallelia.veryfitpro.module.bind.helper;

import java.util.Arrays;

/**
 * Default weekday selection for reminders.
 */
public class WeekUtil {

    /**
     * Seven flags in the week order the saved WEEK_START_INDEX gives. Reminders default to every
     * day (as RemindWalkActivity does), so every flag is set whatever the order.
     */
    public static boolean[] getSelectWeeksByWeekStartIndex() {
        boolean[] weeks = new boolean[7];
        Arrays.fill(weeks, true);
        return weeks;
    }
}
