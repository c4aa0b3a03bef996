package com.vallelia.veryfitpro.common.bean;

/** A sport the user can start: name (string res), image (drawable res), band sport type and a label. */
public class SportTypeBean {
    public int nameRes;
    public int imageRes;
    public int type;
    public String name;

    public SportTypeBean(int nameRes, int imageRes, int type) {
        this(nameRes, imageRes, type, null);
    }

    public SportTypeBean(int nameRes, int imageRes, int type, String name) {
        this.nameRes = nameRes;
        this.imageRes = imageRes;
        this.type = type;
        this.name = name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }
}
