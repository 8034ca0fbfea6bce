package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WGasBean: one pollutant row of the air card. */
public class WGasBean {
    public String name;
    public String symbol;
    public String value;
}
