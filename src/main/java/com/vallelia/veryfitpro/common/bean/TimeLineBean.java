package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * A row of the home timeline. type is the row's view type (TimeLineAdapter.TYPE_*), each kind of
 * row sets its own; date is the row's time as epoch-millisecond text. Rows sort latest first.
 */
public class TimeLineBean implements Serializable, Comparable<TimeLineBean> {
    private static final long serialVersionUID = 1L;

    public String date;
    public int type;

    public TimeLineBean(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }

    private static long time(String date) {
        try {
            return Long.parseLong(date);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int compareTo(TimeLineBean o) {
        return Long.compare(time(o.date), time(date));
    }
}
