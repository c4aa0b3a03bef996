// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class CalorieAndDistanceGoal {
    public int calorie;
    public int distance;
}
