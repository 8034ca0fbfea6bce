package com.wedev.tools.bean;

import java.util.List;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WarningWeatherBean: the warnings in force for a city. */
public class WarningWeatherBean {
    public List<Item> earlyWarningWeathers;

    public List<Item> getEarlyWarningWeathers() {
        return earlyWarningWeathers;
    }

    public static class Item {
        public String alertId;
        public String code;
        public String title;
        public String description;
        public String status;
        public String source;
        public String province;
        public String city;
        public String county;
        public String adcode;
        public String location;
        /** Seconds since 1970. */
        public long pubtimestamp;
    }
}
