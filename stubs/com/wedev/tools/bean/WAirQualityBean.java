package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WAirQualityBean: air quality now. */
public class WAirQualityBean {
    public int aqi;
    public String aqiSuggestMeasures;
    public String pm25;
    public String pm10;
    public String so2;
    public String no2;
    public String co;
    public String o3;
}
