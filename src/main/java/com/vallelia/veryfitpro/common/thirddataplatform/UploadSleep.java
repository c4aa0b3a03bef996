package com.vallelia.veryfitpro.common.thirddataplatform;

/**
 * A sleep session queued for Google Fit. GoogleFitDataHelper only keeps and clears the list;
 * nothing fills it yet, so the class has no fields.
 */
public class UploadSleep {
}
