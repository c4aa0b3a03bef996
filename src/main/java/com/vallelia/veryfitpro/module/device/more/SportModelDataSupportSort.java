package com.vallelia.veryfitpro.module.device.more;

/**
 * A sport mode on a band that keeps its own sort order: also the band's sport type and its
 * 1-based place in the order.
 */
public class SportModelDataSupportSort extends SportModelData {
    private int type;
    private int index;

    public SportModelDataSupportSort(int type, int resId, String name, int smallImage, int selImage, int unselImage,
                                     boolean checked) {
        super(type, resId, name, smallImage, selImage, unselImage, checked);
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
