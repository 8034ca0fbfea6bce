package com.lanbefen.weather.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import unnamed.CacheStore

/** What a city page does around its weather requests: runs them, and keeps each city's sun times. */
class CityWeatherViewModel(application: Application) : AndroidViewModel(application) {

    /** Runs the page's weather request (page [pageIndex]); no interstitial goes before it. */
    fun runForCity(pageIndex: Int, request: () -> Any?) {
        request()
    }

    fun refreshWeather(pageIndex: Int, request: () -> Any?) = runForCity(pageIndex, request)

    /** Keeps the sun times of a city, for the day/night look of its cards. */
    fun saveSunTimes(cityCode: String?, sunrise: String?, sunset: String?) {
        CacheStore.putString(SUN_TIMES_KEY + cityCode, "$sunrise|$sunset")
    }

    fun saveSunTime(cityCode: String?, sunrise: String?, sunset: String?) = saveSunTimes(cityCode, sunrise, sunset)

    companion object {
        private const val SUN_TIMES_KEY = "city_sun_times_"
    }
}
