// Replacement for the vendor's common library com.id.app.comm.lib, written from its callers in the app.
package com.id.app.comm.lib.http;

/**
 * Where the app's server requests go. The one setting is the Java system property {@code veryfit.server}
 * (default {@code http://127.0.0.1:8765/}, the app server's replacement on this machine); paths are appended to
 * the base without a leading slash.
 */
public abstract class AbstractHttpManager {
    private static final String SETTING = System.getProperty("veryfit.server", "http://127.0.0.1:8765/");
    public static final String SERVER = SETTING.endsWith("/") ? SETTING : SETTING + "/";

    /** Test-server flag, flipped by TestActivity. */
    public static boolean isTest;
    public static String BASE_URL = SERVER;

}
