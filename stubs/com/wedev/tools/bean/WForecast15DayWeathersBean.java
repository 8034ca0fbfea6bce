package com.wedev.tools.bean;

import java.util.List;

/** Stands in for the maker's SDK wrapper of the 15-day forecast (WPageDataBean.forecast15DayWeathers). */
public class WForecast15DayWeathersBean {
    public List<WForecast15DayBean> forecast15DayWeathers;
}
