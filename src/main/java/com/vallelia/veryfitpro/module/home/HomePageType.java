package com.vallelia.veryfitpro.module.home;

/**
 * The bottom tab whose fragment MainActivity shows.
 */
public enum HomePageType {
    MAIN, DETAIL, DEVICE, USER
}
