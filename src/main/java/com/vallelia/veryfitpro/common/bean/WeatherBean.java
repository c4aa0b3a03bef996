package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

/** The weather of the user's place: now, and the coming days. */
public class WeatherBean {
    public int type;
    public int temp;
    public int maxTemp;
    public int minTemp;
    public int humidity;
    public List<FutureWeatherInfo> futureWeatherInfo = new ArrayList<>();

    /** One coming day. */
    public static class FutureWeatherInfo {
        public int type;
        public int maxTemp;
        public int minTemp;
    }
}
