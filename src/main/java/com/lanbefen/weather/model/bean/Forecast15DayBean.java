package com.lanbefen.weather.model.bean;

/** One day of the short page: date "yyyy-MM-dd", weather type and temperature range. */
public class Forecast15DayBean {
    public String date;
    public String skyconValue;
    public Temperature temperature;

    public static class Temperature {
        public int max;
        public int min;
    }
}
