package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WEarlyWarningBean: one weather warning on the page. */
public class WEarlyWarningBean {
    /** 4 digits: type (first 2) and level (last 2). */
    public String code;
    public String title;
    public String description;
}
