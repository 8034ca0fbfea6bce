package com.wedev.tools.bean;

import java.util.List;

/** Stands in for the maker's SDK wrapper of the 24-hour forecast (WPageDataBean.forecast24HourWeather). */
public class WForecast24HourWeathersBean {
    public List<WForecast24HourBean> forecast24HourWeathers;
}
