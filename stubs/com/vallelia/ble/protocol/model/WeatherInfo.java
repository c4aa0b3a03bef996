// Replacement for the band SDK (com.vallelia.ble), local part: a protocol model written from the app's callers.
package com.vallelia.ble.protocol.model;
public class WeatherInfo {
    public int humidity;
    public int type;
    public int max_temp;
    public int min_temp;
    public int temp;
    public WeatherFutureInfo[] future;

    public static class WeatherFutureInfo {
        public int max_temp;
        public int min_temp;
        public int type;
    }
}
