package com.wedev.tools.bean;

import java.util.List;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WForecast40DayWeathersBean: the long daily forecast. */
public class WForecast40DayWeathersBean {
    public List<WForecast15DayBean> forecast40DayWeathers;
}
