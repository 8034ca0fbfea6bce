package com.lanbefen.weather.model.bean;

/** A rain reminder of a city page; the page makes one and keeps nothing in it. */
public class WeatherRainReminderBean {
}
