package com.lanbefen.weather.model.bean;

/** One A/B experiment: its code and its configuration (a JSON object in text). */
public class AbValueBean {
    private int code;
    private String configData;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getConfigData() {
        return configData;
    }

    public void setConfigData(String configData) {
        this.configData = configData;
    }
}
