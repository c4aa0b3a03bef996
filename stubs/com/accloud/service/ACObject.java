package com.accloud.service;

import java.util.HashMap;

/** Stand-in for AbleCloud's ACObject: a key/value record as returned by AC cloud calls. */
public class ACObject {
    private final HashMap<String, Object> values = new HashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    /** The boolean stored under key; false when it is absent or not a boolean. */
    public boolean getBoolean(String key) {
        Object v = values.get(key);
        return v instanceof Boolean && (Boolean) v;
    }
}
