package com.vallelia.veryfitpro.common.bean;

/** Strava's answer to an upload; error is set when it failed. */
public class StravaUploadResult {
    public String error;
}
