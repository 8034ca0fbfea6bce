/*
 * Binds one hourly forecast cell in a horizontal strip by writing the hour's temperature and a
 * date or time label into the bound layout.
 */
package com.lanbefen.greatweather.page.holder

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.zallerix.branch.databinding.GreatWeather24hourItemHorizontalLayoutBinding
import com.wedev.tools.bean.WForecast24HourBean
import unnamed.DateUtil
import unnamed.StringDecoder
import unnamed.TextFormatter

/**
 * Keeps the view binding so that bindItem can set views directly without looking them up.
 */
class Weather24HourItemHorizontalHolder(private val binding: GreatWeather24hourItemHorizontalLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("")
    fun bindItem(
        maxTemperature: Int,
        minTemperature: Int,
        beforeItem: WForecast24HourBean?,
        item: WForecast24HourBean,
        afterItem: WForecast24HourBean?,
        position: Int,
        sunRiseTime: String,
        sunSetTime: String,
    ) {
        // Temperature is shown as its plain integer text.
        binding.tvTemperature.text = item.getTemperature().toString() + ""

        // Both keys are day keys, so only the calendar day is compared. An item at any hour today
        // matches, while one dated tomorrow falls through to a formatted time.
        val itemTime = DateUtil.toDayKey(item.getDate())
        val today = TextFormatter.todayKey()
        val dateTxt =
            if (itemTime == today) {
                StringDecoder.decode("")
            } else {
                DateUtil.toDisplayTime(item.getDate())
            }
        binding.tvDate.text = dateTxt
    }
}
