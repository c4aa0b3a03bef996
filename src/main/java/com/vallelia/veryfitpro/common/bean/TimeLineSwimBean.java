package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthSwimming;

/** A swim row (drawn as a sport row): the swim, with a session carrying its mapped sport type. */
public class TimeLineSwimBean extends TimeLineSportTypeData {
    public ProHealthSwimming swimming;
}
