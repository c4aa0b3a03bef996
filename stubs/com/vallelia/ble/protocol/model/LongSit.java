// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;

public class LongSit {
    private boolean onOff;
    private int startHour;
    private int endHour;
    private boolean[] weeks;

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public boolean[] getWeeks() {
        return weeks;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    /** One flag per day of the week. */
    public void setWeeks(boolean[] weeks) {
        this.weeks = weeks;
    }
}
