package com.lanbefen.weather.holder.realtime.weather_change

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wedev.tools.bean.WPageDataBean
import unnamed.DensityUtils

/** The weather-change card of a page ("晴转多云"...), or none where the page tells no change. */
object WeatherViewRender {
    /** Hands [onRendered] the card for [page], or null when there is nothing to show. */
    @JvmStatic
    fun renderWeatherChange(
        container: FrameLayout,
        page: WPageDataBean,
        cityCode: String,
        light: Boolean,
        onRendered: (View?) -> Unit
    ) {
        val change = page.realTimeWeather?.weatherChangeDesc
        if (change.isNullOrEmpty()) {
            onRendered(null)
            return
        }
        val pad = DensityUtils.dp2px(8f)
        onRendered(TextView(container.context).apply {
            text = change
            setTextColor(if (light) Color.WHITE else Color.BLACK)
            setPadding(pad, pad, pad, pad)
        })
    }

    /** renderWeatherChange under the Huawei card's name. */
    @JvmStatic
    fun render(container: FrameLayout, page: WPageDataBean, cityCode: String, light: Boolean, onRendered: (View?) -> Unit) =
        renderWeatherChange(container, page, cityCode, light, onRendered)
}
