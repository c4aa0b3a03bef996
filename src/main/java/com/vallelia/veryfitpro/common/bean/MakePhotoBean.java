package com.vallelia.veryfitpro.common.bean;

/** A picture to send to the band: the file, the name it is saved under there, and its format. */
public class MakePhotoBean {
    public String fileName;
    public String saveFileName;
    public int format;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
