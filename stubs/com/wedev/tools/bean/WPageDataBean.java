package com.wedev.tools.bean;

import java.util.List;

/**
 * Stands in for the maker's SDK bean com.wedev.tools.bean.WPageDataBean: one city's weather page as the weather
 * service sends it (realtime, 24 hours, 15 days, air quality, life indices, warnings). Read by fastjson.
 */
public class WPageDataBean {
    public WRealtimeBean realTimeWeather;
    public WForecast24HourWeathersBean forecast24HourWeather;
    public WForecast15DayWeathersBean forecast15DayWeathers;
    public WAirQualityBean airQuality;
    public List<WLifeIndexBean> mojiLifeIndex;
    public List<WEarlyWarningBean> earlyWarningWeathers;
}
