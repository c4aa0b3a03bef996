// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
/** gender is 0-based; weight in kg, height in cm. */
public class UserInfo {
    public int year;
    public int month;
    public int day;
    public int gender;
    public int height;
    public int weight;
}
