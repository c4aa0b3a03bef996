package com.vallelia.veryfitpro.common.bean;

/** The newest app version the server offers: name, download url, size in bytes and notes. */
public class AppVersionInfoBean {
    private String versionName;
    private String url;
    private long fileSize;
    private String description;
    private boolean forceUpdate;

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
