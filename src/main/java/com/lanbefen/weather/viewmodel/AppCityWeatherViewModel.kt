package com.lanbefen.weather.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telravik.tool.network.response.IResponse
import com.wedev.tools.bean.WForecast40DayWeathersBean
import com.wedev.tools.bean.WPageDataBean
import unnamed.HttpClient
import unnamed.RequestFactory

/** One city page's weather from the weather service: the page (getPageData) and the long forecast (detailLiveData). */
class AppCityWeatherViewModel : ViewModel() {
    private val pageData = MutableLiveData<WPageDataBean?>()
    private val detail = MutableLiveData<WForecast40DayWeathersBean?>()
    private var pageIndex = 0
    private var offlineTipShown = false

    fun getPageData(): LiveData<WPageDataBean?> = pageData

    fun getWeatherData(): LiveData<WPageDataBean?> = pageData

    fun pageDataLiveData(): LiveData<WPageDataBean?> = pageData

    fun detailLiveData(): LiveData<WForecast40DayWeathersBean?> = detail

    /** The page (0 = the located city) whose weather this model holds. */
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    fun setCityIndex(index: Int) = setPageIndex(index)

    fun isNoNetworkTracked(): Boolean = offlineTipShown

    fun setNoNetworkTracked(shown: Boolean) {
        offlineTipShown = shown
    }

    fun hasShownOfflineTip(): Boolean = offlineTipShown

    fun setShownOfflineTip(shown: Boolean) {
        offlineTipShown = shown
    }

    /**
     * Loads the page of cityCode with [days] days and [hours] hours of forecast into getPageData() and the
     * callback; both get null when the city is unknown or the service cannot be reached. The service answers
     * alike whatever the callers' [refresh] and [type] say.
     */
    fun requestWeather(
        cityCode: String?,
        refresh: Boolean,
        callback: ((WPageDataBean?) -> Unit)?,
        type: Int,
        days: Int,
        hours: Int
    ) {
        val request = RequestFactory.build("/weather/page").param("code", cityCode).param("days", days).param("hours", hours)
        HttpClient.newCall(request).enqueue(object : IResponse<WPageDataBean> {
            override fun onSuccess(page: WPageDataBean?) {
                pageData.value = page
                callback?.invoke(page)
            }

            override fun onFailure(code: String?, msg: String?) {
                pageData.value = null
                callback?.invoke(null)
            }
        })
    }

    fun requestCityWeather(cityCode: String, refresh: Boolean, callback: ((WPageDataBean?) -> Unit)?, type: Int, days: Int) =
        requestWeather(cityCode, refresh, callback, type, days, defaultHours)

    /** Loads [days] days of daily forecast of cityCode into detailLiveData(). */
    fun loadForecast(cityCode: String, days: Int) {
        val request = RequestFactory.build("/weather/forecast").param("code", cityCode).param("days", days)
        HttpClient.newCall(request).enqueue(object : IResponse<WForecast40DayWeathersBean> {
            override fun onSuccess(forecast: WForecast40DayWeathersBean?) {
                detail.value = forecast
            }

            override fun onFailure(code: String?, msg: String?) {
                detail.value = null
            }
        })
    }

    companion object {
        val defaultDays = 15
        val defaultHours = 24
        val requestDays = defaultDays
        val requestHours = defaultHours

        fun defaultRequestDays(): Int = defaultDays
    }
}
