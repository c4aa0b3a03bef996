package com.vallelia.veryfitpro.common.bean;

/**
 * A language pack the band can load: its name (also the stem of the downloaded file), code and
 * download. The two flags are the list's state: the band's current language, and the pack being
 * fetched or sent.
 */
public class LanguageBean {
    public String language;
    private int languageCode;
    private Resource resource;
    public boolean isCurrentLanguage;
    private boolean downloadOrSync;

    /** Where the pack is downloaded from, and its size in bytes. */
    public static class Resource {
        private String url;
        private long fileSize;

        public String getUrl() {
            return url;
        }

        public long getFileSize() {
            return fileSize;
        }
    }

    public String getLanguage() {
        return language;
    }

    public int getLanguageCode() {
        return languageCode;
    }

    public Resource getResource() {
        return resource;
    }

    public boolean isDownloadOrSync() {
        return downloadOrSync;
    }

    public void setDownloadOrSync(boolean downloadOrSync) {
        this.downloadOrSync = downloadOrSync;
    }
}
