package com.wedev.tools.bean;

/** Stands in for the maker's SDK bean com.wedev.tools.bean.WForecast24HourBean: one hour of the forecast. */
public class WForecast24HourBean {
    public String date;
    public int temperature;
    public String weatherType;
    public String weatherCustomDesc;
    public String windLevel;
    public String windDirection;
    public String visibility;
    public String pressure;
    public String humidity;
    public int aqiValue;
    public String aqiDesc;

    public String getDate() {
        return date;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    /** The realtime temperature comes as text (WRealtimeBean.temperature). */
    public void setTemperature(String temperature) {
        this.temperature = (int) Math.round(Double.parseDouble(temperature));
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public void setWeatherCustomDesc(String weatherCustomDesc) {
        this.weatherCustomDesc = weatherCustomDesc;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setAqiValue(int aqiValue) {
        this.aqiValue = aqiValue;
    }
}
