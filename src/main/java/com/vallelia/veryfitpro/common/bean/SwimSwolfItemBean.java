package com.vallelia.veryfitpro.common.bean;

/** One lap of a swim: strokes, duration (s) and SWOLF. */
public class SwimSwolfItemBean {
    public int count;
    public int duration;
    public int swolf;

    public SwimSwolfItemBean(int count, int duration, int swolf) {
        this.count = count;
        this.duration = duration;
        this.swolf = swolf;
    }
}
