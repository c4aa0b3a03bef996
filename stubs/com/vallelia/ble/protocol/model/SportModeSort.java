// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class SportModeSort {
    public SportModeSortItem[] items;

    public static class SportModeSortItem {
        /** 1-based. */
        public int index;
        /** Sport type id. */
        public int type;
    }
}
