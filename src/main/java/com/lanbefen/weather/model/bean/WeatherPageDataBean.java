package com.lanbefen.weather.model.bean;

import java.util.List;

/** A short weather page of one city (realtime and the first days), as the family cards show it. */
public class WeatherPageDataBean {
    public RealTimeBean realTimeWeather;
    public List<Forecast15DayBean> forecast15DayWeathers;
}
