/*
 * Builds hourly AQI trend points from the page data's 24-hour forecast list and passes them to the
 * binding's trend view. Each point holds an hour label, the AQI value and a flag that is true only
 * for index 0. The lateinit binding must be set before bindData is called.
 */
package com.zallerix.branch.holder_air

import android.graphics.Point
import com.zallerix.branch.databinding.HolderAirForecast48Binding
import com.zallerix.branch.view.AirQuality48TrendViewJishi
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import unnamed.DateUtil
import unnamed.StringDecoder

class Air48ForecastHolder protected constructor() : BaseHolder(null) {

    lateinit var binding: HolderAirForecast48Binding


    override fun bindData(data: Any?, tag: String) {

        if (data !is WPageDataBean ) {

            return

        }


        val list = ArrayList<AirQuality48TrendViewJishi.TrendPoint>()

        // With an empty forecast list the loop never runs and the view gets an empty list.
        for(index in 0.. data.forecast24HourWeather.forecast24HourWeathers.size -1)
        {

            val forecast = data.forecast24HourWeather.forecast24HourWeathers[index]

            var hourText = ""

            // The first hour shows a decoded fixed label, while later hours show the formatted
            // hour.
            if (index == 0) {

                hourText =StringDecoder.decode("")
            } else {

               hourText=DateUtil.formatHour(forecast.date)

            }

            list.add(

                AirQuality48TrendViewJishi.TrendPoint(

                    hourText, forecast.aqiValue, index == 0, Point()

                )

            )

        }
        binding.trendView.setDataList(list)

    }
}
