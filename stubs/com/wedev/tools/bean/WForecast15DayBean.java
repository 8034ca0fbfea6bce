package com.wedev.tools.bean;

/**
 * Stands in for the maker's SDK bean com.wedev.tools.bean.WForecast15DayBean: one day of the forecast
 * (date "yyyy-MM-dd", sunrise/sunset "yyyy-MM-dd HH:mm:ss").
 */
public class WForecast15DayBean {
    public String date;
    public String dayWeatherType;
    public String nightWeatherType;
    public String dayWeatherCustomDesc;
    public String nightWeatherCustomDesc;
    public Range temperature;
    public Range dayTemperature;
    public Range windLevel;
    public Range humidity;
    public Range pressure;
    public String windDirection;
    public Aqi aqi;
    public Ultraviolet ultraviolet;
    public int probability;
    public String sunriseTime;
    public String sunsetTime;
    /** Set by the list that shows the day, not by the service. */
    public boolean selected;

    public Aqi getAqi() {
        return aqi;
    }

    public static class Range {
        public int avg;
        public int max;
        public int min;
    }

    public static class Aqi {
        public int avgValue;

        public int getAvgValue() {
            return avgValue;
        }
    }

    public static class Ultraviolet {
        public String desc;
    }
}
