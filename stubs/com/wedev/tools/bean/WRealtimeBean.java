package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WRealtimeBean: the weather now. */
public class WRealtimeBean {
    public String temperature;
    public String maxTemperature;
    public String minTemperature;
    public String weatherType;
    public String weatherCustomDesc;
    /** How the weather turns next, e.g. "晴转多云". */
    public String weatherChangeDesc;
    public int aqi;
    public int aqiInt;
    public String windLevel;
    public String windDirection;
    public String visibility;
    public String pressure;
    public String humidity;
    public String sunriseTime;
    public String sunsetTime;

    public String getTemperature() {
        return temperature;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public String getWeatherCustomDesc() {
        return weatherCustomDesc;
    }

    public String getSunriseTime() {
        return sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }
}
