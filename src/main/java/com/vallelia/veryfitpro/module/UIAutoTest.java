package com.vallelia.veryfitpro.module;

/**
 * Status flags that UI automation reads: the last result code (101 registration answered, 201
 * share done, 202 share failed or cancelled) and login/backup progress.
 */
public class UIAutoTest {
    public static int UI_CODE;
    public static boolean isBackUpComplete;
    public static boolean isLoginSuccess;
    public static boolean isLoginComplete;
}
