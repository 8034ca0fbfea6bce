package com.lanbefen.greatweather.page.bean;

/**
 * A family member on the family weather tab: name, avatar (a drawable id) and the city whose weather the card shows.
 * newAdd tells a new member from an edit of the selected one when the bean arrives on the message bus.
 */
public class GreatWisdomWeatherFamilyBean {
    public String familyName;
    public String cityName;
    public String cityCode;
    public int src;
    public boolean newAdd;
}
