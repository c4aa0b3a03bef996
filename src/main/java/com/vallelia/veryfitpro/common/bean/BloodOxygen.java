package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

/** A day's blood oxygen: average, lowest, highest, the value shown, and the chart points. */
public class BloodOxygen {
    public int value;
    public int avgBloodOxygen;
    public int minBloodOxygen;
    public int maxBloodOxygen;
    public List<ItemBean> itemBeanList = new ArrayList<>();
}
