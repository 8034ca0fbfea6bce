/*
 * Renders one row of the 15-day forecast list from a WForecast15DayBean: the day name and date,
 * the day and night icons and descriptions, the high and low temperatures, an air-quality badge
 * and the wind. The adapter calls bindData on every bind and passes the list's lowest low and
 * highest high, so the row can mark itself when it holds either extreme. onResume and onPause
 * pause or resume the row's Lottie background, which the adapter makes visible only for rain or
 * snow days.
 */
package com.zallerix.branch.holder._15days.adapter

import android.graphics.Color
import android.view.View
import com.telravik.tool.base.ext.hide
import com.telravik.tool.base.ext.show
import com.zallerix.branch.R
import com.zallerix.branch.databinding.Weather15daysItem110607Binding
import com.wedev.tools.bean.WForecast15DayBean
import com.wedev.tools.holder.BaseHolder
import unnamed.AqiViewStyler
import unnamed.DateUtil
import unnamed.StringDecoder
import unnamed.WeatherDisplayMapper

class BaseWeather15DayAdapterHolder(val binding: Weather15daysItem110607Binding) :
    BaseHolder(binding.root) {

    /**
     * The row shows the up marker when its high equals maxHigh and the down marker when its low
     * equals minLow. If several days tie, each of those rows is marked.
     */
    fun bindData(forecast: WForecast15DayBean,minLow:Int, maxHigh:Int) {
        var date = DateUtil.getDayName(forecast.date)
        binding.containerLayout.alpha =
            if (StringDecoder.decode("") == date) {
                0.4f
            } else {
                1f
            }
        binding.dateStringText.text = date
        binding.dateText.text = DateUtil.formatDate(forecast.date)
        if (StringDecoder.decode("") == date) {
            binding.dayItemLayout.setBackgroundResource(R.drawable.shape_24hour_item_bg)
        } else {
            binding.dayItemLayout.setBackgroundResource(0)
        }

        // Icon
        binding.skyconDayIcon.setImageResource(WeatherDisplayMapper.getWeatherIcon(forecast.dayWeatherType, false))
        binding.skyconNightIcon.setImageResource(WeatherDisplayMapper.getWeatherIcon(forecast.nightWeatherType, true))
        //Name
        binding.skyconDayText.text = forecast.dayWeatherCustomDesc
        binding.skyconNightText.text = forecast.nightWeatherCustomDesc


        // Temp
        binding.maxTemperatureText.text = "${forecast.temperature.max}"
        binding.minTemperatureText.text = "${forecast.temperature.max}"
        binding.nightTemperatureText.text = "${forecast.temperature.min}"
        binding.nightTemperatureText.setBackgroundResource(0)
        binding.nightTemperatureText.setTextColor(Color.parseColor(StringDecoder.decode("")))
        binding.minTemperatureText.setBackgroundResource(0)
        binding.minTemperatureText.setTextColor(Color.parseColor(StringDecoder.decode("")))

        // Both markers, both backgrounds and both text colors are reset before the checks because
        // holders are recycled. Without the reset, a row that once showed an extreme would keep
        // its marker after being rebound to another day.
        hide(binding.tempChangeUpView)
        hide(binding.tempChangeDownView)
        if (maxHigh==forecast.temperature.max) {
            binding.minTemperatureText.setTextColor(Color.parseColor(StringDecoder.decode("")))
            show(binding.tempChangeUpView)
        }
        if (minLow==forecast.temperature.min) {
            binding.nightTemperatureText.setTextColor(Color.parseColor(StringDecoder.decode("")))
            show(binding.tempChangeDownView)
        }

        //Air Quality
        binding.airAqiText.text = WeatherDisplayMapper.getAqiLevel(forecast.aqi.avgValue)
        // The badge color and the level text both come from the same average AQI value, so the two
        // always agree. The badge corners are rounded by the base_dp_4 dimension.
        AqiViewStyler.setRoundBackground(
            binding.airAqiText,
            Color.parseColor(WeatherDisplayMapper.getAqiColor(forecast.aqi.avgValue)),
            itemView.resources.getDimension(R.dimen.base_dp_4)
        )
        //Wind
        binding.windText.text = forecast.windDirection.toString()
        binding.windBottomText.text = forecast.windLevel.avg.toString()
        // start scroll
        binding.skyconDayText.isSelected = true
        binding.skyconNightText.isSelected = true
    }

    override fun onResume() {
        super.onResume()
        // The animation resumes only when the view is visible and stopped, so hidden rows and rows
        // that are already playing are left alone.
        if (binding.lottieBackground.visibility == View.VISIBLE && !binding.lottieBackground.isAnimating()) {
            binding.lottieBackground.resumeAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        // The animation pauses only when it is visible and playing. This mirrors onResume, so
        // repeated pause calls do nothing.
        if (binding.lottieBackground.visibility == View.VISIBLE && binding.lottieBackground.isAnimating()) {
            binding.lottieBackground.pauseAnimation()
        }
    }
}
