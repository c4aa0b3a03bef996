package com.vallelia.veryfitpro.common.bean;

/** The firmware update the server offers for a band (the "data" of its answer). */
public class UpgradeBean {
    public int id;
    public int version;
    public String url;
    public String descriptionChinese;
    public String descriptionEnglish;
    public boolean forceUpdate;
    public boolean specialUpgrade;
}
