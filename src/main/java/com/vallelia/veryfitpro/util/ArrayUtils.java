package com.vallelia.veryfitpro.util;

import java.util.Collections;
import java.util.List;

/**
 * Fixed device id lists.
 */
public class ArrayUtils {
    /**
     * Device ids of the 115 Plus HR series. The ids are not known to this rebuild, so the list is
     * empty; add them here.
     */
    private static final List<Integer> ID_115_PLUS_HR_SERIES = Collections.emptyList();

    public static List<Integer> get_115PlusHrSeriesDeviceId() {
        return ID_115_PLUS_HR_SERIES;
    }
}
