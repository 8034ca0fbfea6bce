/*
 * Adapter for a horizontal list of 24-hour forecasts. updateData stores the list and the realtime
 * sunrise and sunset strings, finds the highest and lowest temperature over the whole list, then
 * refreshes every row. Each bind hands a row its own entry, its neighbours and these shared
 * values.
 */
package com.lanbefen.greatweather.page.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallerix.branch.databinding.GreatWeather24hourItemHorizontalLayoutBinding
import com.wedev.tools.bean.WForecast24HourBean
import com.wedev.tools.bean.WRealtimeBean

class GreatWeather24HourHorizontalAdapter : RecyclerView.Adapter<Weather24HourItemHorizontalHolder>() {
    var forecasts: List<WForecast24HourBean> = ArrayList()
    /**
     * These are sentinels that the first entry replaces. On an empty list they stay, leaving max
     * below min.
     */
    var maxTemperature = -99999999
    var minTemperature = 99999999
    var sunriseTime = ""
    var sunsetTime = ""

    override fun getItemCount(): Int {
        return forecasts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Weather24HourItemHorizontalHolder {
        val binding = GreatWeather24hourItemHorizontalLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Weather24HourItemHorizontalHolder(binding)
    }

    /**
     * Neighbours are null at the ends, so position 0 has no previous entry and the last position
     * has no next one.
     */
    override fun onBindViewHolder(holder: Weather24HourItemHorizontalHolder, position: Int) {
        holder.bindItem(
            maxTemperature,
            minTemperature,
            if(position > 0) forecasts[position - 1] else null,
            forecasts[position],
            if(position < forecasts.size - 1) forecasts[position + 1] else null,
            position,
            sunriseTime,
            sunsetTime
        )
    }

    fun updateData(forecasts: List<WForecast24HourBean>, realTimeWeather: WRealtimeBean) {
        this.forecasts = forecasts
        sunriseTime = realTimeWeather.sunriseTime
        sunsetTime = realTimeWeather.sunsetTime
        // The reset stops an earlier list's range from carrying over. Example: temperatures 18, 25
        // and 21 give max 25 and min 18.
        maxTemperature = -99999999
        minTemperature = 99999999

        this.forecasts.forEach {
            if(it.temperature > maxTemperature) {
                maxTemperature = it.temperature
            }
            if(it.temperature < minTemperature) {
                minTemperature = it.temperature
            }
        }
        notifyDataSetChanged()
    }
}
