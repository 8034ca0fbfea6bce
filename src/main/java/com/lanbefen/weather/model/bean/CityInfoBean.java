/*
 * Plain holder of six text fields, filled by WeatherViewModel from stored city rows with one
 * setter per field and read back through matching getters. No field is checked or converted, so
 * any of them may be null.
 */
package com.lanbefen.weather.model.bean;

/** A saved city as the home page lists it: province, city (districtcn), area (namecn), code and position. */
public class CityInfoBean {
    private String province;
    private String districtcn;
    private String namecn;
    private String citycode;
    /**
     * Latitude and longitude are kept as text, exactly as the stored city row holds them.
     */
    private String lat;
    private String lng;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrictcn() {
        return districtcn;
    }

    public void setDistrictcn(String districtcn) {
        this.districtcn = districtcn;
    }

    public String getNamecn() {
        return namecn;
    }

    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
