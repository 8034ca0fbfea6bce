package com.lanbefen.weather.model.bean;

/** The weather now, in the short page. */
public class RealTimeBean {
    public String maxTemperature;
    public String minTemperature;
    public String weatherChangeDesc;
    public int aqi;
}
