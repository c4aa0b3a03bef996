/*
 * Holds a player's package name, display name and icon. Equality and hashing use the package name
 * alone, so a set or map keeps one entry per package.
 */
package com.vallelia.veryfitpro.data.database.bean;

import android.graphics.drawable.Drawable;

/**
 * A music player app the band can control. Two entries are equal when their package names are.
 */
public class MusicPlayData {
    public String packageName;
    public String playName;
    /**
     * transient keeps the Drawable out of Java serialization.
     */
    public transient Drawable playIcon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPlayName(String playName) {
        this.playName = playName;
    }

    public void setPlayIcon(Drawable playIcon) {
        this.playIcon = playIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MusicPlayData)) {
            return false;
        }
        String other = ((MusicPlayData) o).packageName;
        // Two null package names count as equal. playName and playIcon play no part in the
        // comparison.
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null name hashes to 0, and equal names give equal hashes.
        return packageName == null ? 0 : packageName.hashCode();
    }
}
