/*
 * Shows sunrise and sunset times from one daily forecast entry and fills a progress view with how
 * far the current time lies between them. Only a WPageDataBean whose 15-day list has an entry at
 * index 1 is used. The views change only when both time strings pass the length check; otherwise
 * they keep what they showed before.
 */
package com.lanbefen.greatweather.page.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.TimeUtils
import com.zallerix.branch.R
import com.zallerix.branch.databinding.GreatWeatherSunMoonBinding
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder

class GreatSunMoonHolder(context: Context,
                         mCityCode: String,
                         mCityName: String,
                         fragmentManager: FragmentManager,
                         parent: ViewGroup) : BaseHolder(LayoutInflater.from(context)
        .inflate(R.layout.great_weather_sun_moon, parent, false)) {
    
    var binding = GreatWeatherSunMoonBinding.bind(itemView)

    override fun bind(data: Any?, tag: String) {
        if (data !is WPageDataBean) return

        val forecast15DayWeathers = data.forecast15DayWeathers.forecast15DayWeathers
        if(forecast15DayWeathers.size <= 1) return
        
        // Index 1 is safe here because the check above returns on lists of fewer than two entries.
        val weatherBean = forecast15DayWeathers[1]

        // times are expected as "yyyy-MM-dd HH:mm:ss"; characters 11..16 hold "HH:mm"
        val length = 19
        if(weatherBean.sunriseTime != null && weatherBean.sunriseTime.length == length
                && weatherBean.sunsetTime != null && weatherBean.sunsetTime.length == length) {
            binding.tvSunrise.text = weatherBean.sunriseTime.substring(11, 16)
            binding.tvSunset.text = weatherBean.sunsetTime.substring(11, 16)

            val sunriseMillis = TimeUtils.string2Millis(weatherBean.sunriseTime)
            val sunsetMillis = TimeUtils.string2Millis(weatherBean.sunsetTime)
            // Multiplying by 1f forces float math, since Long division would truncate. Example:
            // sunrise 06:00, sunset 18:00 and now 12:00 give 6h / 12h * 100 = 50.
            var percent = (System.currentTimeMillis() - sunriseMillis) * 1f
            percent /= (sunsetMillis - sunriseMillis)
            percent *= 100

            // The value is negative before sunrise and above 100 after sunset, so both ends are
            // clamped to 0..100.
            if (percent < 0) {
                percent = 0f

            } else if (percent > 100) {
                percent = 100f
            }
            binding.progress.updateProgress(percent.toInt())
        }
    }
}
