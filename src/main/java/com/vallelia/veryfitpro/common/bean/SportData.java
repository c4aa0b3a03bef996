package com.vallelia.veryfitpro.common.bean;

/** A sport's data as TimeLineDataHelper's heart rate helpers take it; they ignore it. */
public class SportData {
}
