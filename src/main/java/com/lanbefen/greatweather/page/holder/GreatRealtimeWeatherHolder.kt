/*
 * Inflates the current-conditions layout and fills its temperature and weather description from a
 * realtime bean.
 */
package com.lanbefen.greatweather.page.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zallerix.branch.R
import com.zallerix.branch.databinding.GreatWeatherRealtimeHolderLayout2Binding
import com.wedev.tools.bean.WRealtimeBean
import unnamed.StringDecoder

class GreatRealtimeWeatherHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.great_weather_realtime_holder_layout2, parent, false)) {

    private val binding: GreatWeatherRealtimeHolderLayout2Binding = GreatWeatherRealtimeHolderLayout2Binding.bind(itemView)

    @SuppressLint("")
    fun bindRealtime(realtime: WRealtimeBean?, cityName: String, cityCode: String) {
        // A null bean leaves whatever text was bound before in place.
        if (realtime != null) {
            // Temperature followed by a decoded suffix string.
            binding.tvTemperature.text = "${realtime.temperature}" + StringDecoder.decode("")
            binding.tvWeatherDescription.text = realtime.weatherCustomDesc

        }
    }


}
