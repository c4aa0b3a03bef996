package com.vallelia.veryfitpro.common.bean;

/** A sport's reminder frequency setting; no member is used yet. */
public class FrequencySetting {
}
