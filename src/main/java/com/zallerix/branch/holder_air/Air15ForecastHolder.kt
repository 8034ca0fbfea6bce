/*
 * Turns the page data's 15-day forecast list into trend points and hands them to the binding's
 * trend view in one batch. Each point carries a day label, a short date, the day's average AQI and
 * a flag that is true only for the first entry. The lateinit binding must be assigned before
 * bindData runs.
 */
package com.zallerix.branch.holder_air

import android.graphics.Point
import com.zallerix.branch.databinding.HolderAirForecast15dayBinding
import com.zallerix.branch.view.AirQuality15TrendViewJishi
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import unnamed.DateUtil
import unnamed.StringDecoder

class Air15ForecastHolder protected constructor() : BaseHolder(null) {

    lateinit var binding: HolderAirForecast15dayBinding


    override fun bindData(data: Any?, tag: String) {

        // Any other data type leaves the trend view unchanged.
        if (data !is WPageDataBean ) {

            return

        }
        val list = ArrayList<AirQuality15TrendViewJishi.TrendPoint>()

        // The range 0..size-1 is empty when the list is empty, so the view then receives an empty
        // list.
        for (index in 0..data.forecast15DayWeathers.forecast15DayWeathers.size - 1)
        {

            val forecast = data.forecast15DayWeathers.forecast15DayWeathers[index]

            var dayText = ""

            // Only the first entry gets a decoded fixed label instead of a formatted date.
            if (index == 0) {
                dayText =StringDecoder.decode("")
            } else {
                dayText= DateUtil.formatShortDate(forecast.date)

            }

            // Day and month parts of the date, e.g. "MM/dd"
            var dateText = forecast.date.split(StringDecoder.decode(""))[1] +"/"+ forecast.date.split(StringDecoder.decode(""))[2]

            list.add(

                AirQuality15TrendViewJishi.TrendPoint(

                    dayText,

                    dateText,

                    forecast.aqi.avgValue,

                    index == 0,

                    Point()

                )

            )

        }
        binding.trendView.setDataList(list)


    }

}
