/*
 * Adapts a list of WForecast15DayBean to BaseWeather15DayAdapterHolder rows for one city. setData
 * first scans the list for the lowest and highest daily highs and lows, then stores it and
 * refreshes. Each bind passes two of those extremes to the holder and uses all four to scale the
 * day and night temperature curves. The curves also take the neighbouring days' values so they can
 * join up across rows. Rain or snow days get an alternating Lottie background. Tapping a row logs
 * events and opens a detail page through ARouter, carrying the city name, city code and row
 * position.
 */
package com.zallerix.branch.holder._15days.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.ext.click
import com.zallerix.branch.R
import com.zallerix.branch.databinding.Weather15daysItem110607Binding
import com.wedev.tools.bean.WForecast15DayBean
import java.util.ArrayList
import unnamed.DateUtil
import unnamed.AnalyticsTracker
import unnamed.StatsTracker
import unnamed.StringDecoder

class Weather15Day110607Adapter(
    val mCityName: String,
    val mCityCode: String

) : RecyclerView.Adapter<BaseWeather15DayAdapterHolder>() {

    /**
     * These extremes are only valid after setData has run updateTemperatureRange. Until then they
     * are all 0.
     */
    private var forecasts: List<WForecast15DayBean> = ArrayList()
    private var minLow = 0
    private var maxHigh = 0
    private var minHigh = 0
    private var maxLow = 0

    override fun getItemCount() = forecasts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseWeather15DayAdapterHolder(
            Weather15daysItem110607Binding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * The method only computes values and does not touch the stored list. Example: with highs 20,
     * 25 and 22 and lows 12, 15 and 10, it sets minHigh 20, maxHigh 25, minLow 10 and maxLow 15.
     * An empty list leaves the sentinel values in place.
     */
    fun updateTemperatureRange(forecasts: List<WForecast15DayBean>) {
        // 重置极值，准备计算新数据范围
        minHigh = 9999
        maxHigh = -9999
        minLow = 9999
        maxLow = -9999

        // 遍历所有预测数据，找出最高温、最低温的极值
        for (forecast in forecasts) {
            // 更新最高气温的范围
            minHigh = minOf(minHigh, forecast.temperature.max)
            maxHigh = maxOf(maxHigh, forecast.temperature.max)

            // 更新最低气温的范围
            minLow = minOf(minLow, forecast.temperature.min)
            maxLow = maxOf(maxLow, forecast.temperature.min)
        }
    }

    /**
     * The extremes are computed before notifyDataSetChanged, so every rebind triggered by it
     * already sees the new range.
     */
    fun setData(data: List<WForecast15DayBean>) {
        updateTemperatureRange(data)
        forecasts = data
        notifyDataSetChanged()
    }

    /**
     * Returns true when the type equals any of six decoded weather-type strings.
     */
    fun isRainType(type: String): Boolean = when (type) {
        StringDecoder.decode(""), -> true
        StringDecoder.decode(""), -> true
        StringDecoder.decode(""), -> true
        StringDecoder.decode(""), -> true
        StringDecoder.decode(""), -> true
        StringDecoder.decode("") -> true
        else -> false
    }

    /**
     * Returns true when the type equals any of four decoded weather-type strings.
     */
    fun isSnowType(type: String): Boolean = when (type) {
        StringDecoder.decode(""), -> true
        StringDecoder.decode(""), -> true
        StringDecoder.decode(""), -> true
        StringDecoder.decode("") -> true
        else -> false
    }

    override fun onBindViewHolder(holder: BaseWeather15DayAdapterHolder, position: Int) {

        holder.bindData(forecasts[position],minLow, maxHigh)
        var binding = Weather15daysItem110607Binding.bind(holder.itemView)
        // The first row has no previous day and the last row has no next day. For these rows 888
        // is passed in place of the missing neighbour's temperature. For example, position 0 sends
        // 888 as the previous high.
        val previous = if (position > 0) forecasts[position - 1] else null
        val next = if (position < forecasts.size - 1) forecasts[position + 1] else null
        // The curve views are reset on every bind because recycled rows would otherwise keep the
        // previous day's data.
        binding.dayTemperatureView.resetData()
        binding.dayTemperatureView.setTextSize(0)
        // The day curve is scaled between maxHigh and minHigh.
        binding.dayTemperatureView.setData(
            StringDecoder.decode(""),
            maxHigh,
            minHigh,
            previous?.temperature?.max ?: 888,
            forecasts[position].temperature.max,
            next?.temperature?.max ?: 888,
            position,
            BitmapFactory.decodeResource(
                binding.dayTemperatureView.resources,
                R.drawable.icon_circle_green
            )

        )
        binding.nightTemperatureView.resetData()
        binding.nightTemperatureView.setTextSize(0)
        // The night curve is scaled between maxLow and minLow, using the lows of this day and its
        // neighbours.
        binding.nightTemperatureView.setData(
            StringDecoder.decode(""),
            maxLow,
            minLow,
            previous?.temperature?.min ?: 888,
            forecasts[position].temperature.min,
            next?.temperature?.min ?: 888,
            position,
            BitmapFactory.decodeResource(
                binding.dayTemperatureView.resources,
                R.drawable.icon_circle_green
            )
        )

        // A day counts as wet if either its day type or its night type matches. A day matching
        // both rain and snow gets the rain animation.
        val isRain =
            isRainType(forecasts[position].dayWeatherType) || isRainType(forecasts[position].nightWeatherType)
        val isSnow =
            isSnowType(forecasts[position].dayWeatherType) || isSnowType(forecasts[position].nightWeatherType)

        if (isRain || isSnow) {
            // Even positions use the first rain or snow animation and odd positions use the
            // second, so adjacent wet rows alternate. For example, position 3 with rain uses
            // weather_15day_rain2.
            val raw = if (position % 2 == 0) {
                if (isRain) {
                    R.raw.weather_15day_rain1
                } else {
                    R.raw.weather_15day_snow1
                }
            } else {
                if (isRain) {
                    R.raw.weather_15day_rain2
                } else {
                    R.raw.weather_15day_snow2
                }
            }
            binding.lottieBackground.setAnimation(raw)
            binding.lottieBackground.visibility = View.VISIBLE
        } else {
            // A row recycled from a wet day must have its animation hidden here. The background
            // rule from bindData is then applied again for the matching day name.
            binding.lottieBackground.visibility = View.GONE
            var date = DateUtil.getDayName(forecasts[position].date)
            if (StringDecoder.decode("") == date) {
                binding.dayItemLayout.setBackgroundResource(R.drawable.shape_24hour_item_bg)
            } else {
                binding.dayItemLayout.setBackgroundResource(0)
            }
        }


        binding.skyconDayText.isSelected = true
        binding.skyconNightText.isSelected = true
        // The listener is set again on every bind and captures the current position. A tap sends
        // two analytics events, navigates, and then records a stats event.
        binding.containerLayout.click {
            AnalyticsTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )


            AnalyticsTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            // The detail page receives the city name and code, two fixed decoded values and the
            // tapped row's position as an int extra.
            ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), mCityName)
                .withString(StringDecoder.decode(""), mCityCode)
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withInt(
                    StringDecoder.decode(""),
                    position
                )
                .navigation()

            StatsTracker.onEvent(StringDecoder.decode(""))
        }
    }

}
