/*
 * Shows a horizontal strip of hourly entries. Each entry is one text view built in code, with the
 * hour text and the temperature on two lines. updateData replaces the whole list, stores the city
 * code, sunrise and sunset, then redraws every row. onBindViewHolder reads only the list; the
 * three stored values are only exposed through their getters.
 */
package com.zallerix.branch.holder._24hours.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wedev.tools.bean.WForecast24HourBean
import unnamed.DateUtil

/** The realtime card's 24-hour strip: one column per hour, its hour and temperature. */
class Weather24HourAdapter110607 : RecyclerView.Adapter<Weather24HourAdapter110607.HourHolder>() {
    private val hours = ArrayList<WForecast24HourBean>()
    var cityCode: String? = null
        private set
    var sunrise: String = ""
        private set
    var sunset: String = ""
        private set

    fun updateData(list: List<WForecast24HourBean>, code: String?, sunrise: String, sunset: String) {
        hours.clear()
        hours.addAll(list)
        cityCode = code
        this.sunrise = sunrise
        this.sunset = sunset
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourHolder {
        val text = TextView(parent.context)
        text.gravity = Gravity.CENTER
        // These padding values are in pixels, so they do not scale with screen density.
        text.setPadding(16, 8, 16, 8)
        return HourHolder(text)
    }

    override fun onBindViewHolder(holder: HourHolder, position: Int) {
        val hour = hours[position]
        // For an entry with temperature 21, the second line reads 21°.
        holder.text.text = DateUtil.getHourString(hour.date) + "\n" + hour.temperature + "°"
    }

    override fun getItemCount(): Int = hours.size

    class HourHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
