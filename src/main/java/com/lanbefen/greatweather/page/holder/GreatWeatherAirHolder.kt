/*
 * Shows the air quality advice, a level label and a progress bar driven by the realtime AQI
 * integer. bind ignores anything that is not a WPageDataBean.
 */
package com.lanbefen.greatweather.page.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.zallerix.branch.R
import com.zallerix.branch.databinding.GreatWeatherAirQualityBinding
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import unnamed.StringDecoder
import unnamed.WeatherDisplayMapper

class GreatWeatherAirHolder(context: Context,
                            mCityCode: String,
                            mCityName: String,
                            fragmentManager: FragmentManager,
                            parent: ViewGroup) : BaseHolder(LayoutInflater.from(context)
        .inflate(R.layout.great_weather_air_quality, parent, false)) {
    
    var binding = GreatWeatherAirQualityBinding.bind(itemView)

    override fun bind(data: Any?, tag: String) {
        if (data !is WPageDataBean) return

        binding.adviceView.text = data.airQuality.aqiSuggestMeasures
        // The label is the StringDecoder result followed by the level name that
        // WeatherDisplayMapper gives for the AQI integer.
        binding.aqiValueView.text = StringDecoder.decode("") + WeatherDisplayMapper.getAqiLevel(data.realTimeWeather.aqiInt)

        // post queues the update so it runs after bind returns. ProgressBar clamps the value to
        // its range.
        binding.progressBar.post { binding.progressBar.progress = data.realTimeWeather.aqiInt }
    }
}
