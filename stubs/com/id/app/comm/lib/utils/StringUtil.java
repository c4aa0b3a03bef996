// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.utils;

import java.util.Locale;

/** Number formatting with ASCII digits and a '.' decimal point, whatever the phone's locale. */
public class StringUtil {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
