package com.vallelia.veryfitpro.module.device.more;

import java.io.Serializable;

/**
 * A quick sport mode of the band as the select and sort lists show it: the band's sport id, its
 * name and string resource, its three images, and whether it is chosen.
 */
public class SportModelData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int resId;
    private String name;
    private int smallImageId;
    private int selImageId;
    private int unselImageId;
    private boolean isChecked;

    public SportModelData() {
    }

    /** A copy of src with the given chosen state. */
    public SportModelData(SportModelData src, boolean isChecked) {
        this(src.id, src.resId, src.name, src.smallImageId, src.selImageId, src.unselImageId, isChecked);
    }

    SportModelData(int id, int resId, String name, int smallImageId, int selImageId, int unselImageId, boolean isChecked) {
        this.id = id;
        this.resId = resId;
        this.name = name;
        this.smallImageId = smallImageId;
        this.selImageId = selImageId;
        this.unselImageId = unselImageId;
        this.isChecked = isChecked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSmallImageId() {
        return smallImageId;
    }

    public void setSmallImageId(int smallImageId) {
        this.smallImageId = smallImageId;
    }

    public int getSelImageId() {
        return selImageId;
    }

    public void setSelImageId(int selImageId) {
        this.selImageId = selImageId;
    }

    public int getUnselImageId() {
        return unselImageId;
    }

    public void setUnselImageId(int unselImageId) {
        this.unselImageId = unselImageId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
