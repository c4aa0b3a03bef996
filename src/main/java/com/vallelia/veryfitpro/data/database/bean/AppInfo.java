package com.vallelia.veryfitpro.data.database.bean;

/**
 * An installed app that can forward its notifications to the band; isChecked tells whether
 * forwarding is on.
 */
public class AppInfo {
    public String pkgName;
    public String appLabel;
    public boolean isChecked;

    public String getPkgName() {
        return pkgName;
    }

    public String getAppLabel() {
        return appLabel;
    }
}
