/*
 * Shows a horizontal strip of daily forecast cards, each with a bar placing that day's high-to-low
 * span on one scale shared by the whole list. bindData scans the list for its overall extremes
 * into two fields before handing it to the adapter, and convert reads those fields for every card,
 * so the scan must come first.
 */
package com.lanbefen.greatweather.page.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallerix.branch.R
import com.zallerix.branch.databinding.GreatWeather15dayHolderBinding
import com.zallerix.branch.databinding.GreatWeather15dayItemLayoutBinding
import com.wedev.tools.bean.WForecast15DayBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import unnamed.DateUtil
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.WeatherIconUtil

class Great15DayHolder(context: Context, mCityCode: String, mCityName: String, fragmentManager: FragmentManager, parent: ViewGroup) :
        BaseHolder(
                LayoutInflater.from(context).inflate(R.layout.great_weather_15day_holder, parent, false)
        ) {

    private var binding: GreatWeather15dayHolderBinding = GreatWeather15dayHolderBinding.bind(itemView)

    //气温极差
    private var temperatureRange: Int = 0

    /**
     * Index 0 holds the overall highest temperature and index 1 the overall lowest, as written by
     * updateTemperatureRange.
     */
    private var minMaxTemperatures: Array<Int> = arrayOf(0, 0)

    private val adapter: BaseQuickAdapter<WForecast15DayBean, BaseViewHolder> =
            object : BaseQuickAdapter<WForecast15DayBean, BaseViewHolder>(R.layout.great_weather_15day_item_layout) {

                override fun convert(holder: BaseViewHolder, bean: WForecast15DayBean) {
                    val subBinding = GreatWeather15dayItemLayoutBinding.bind(holder.itemView)
                    val week = DateUtil.getWeekText(bean.date)
                    // Cards whose week label equals the decoded marker string are drawn at 40%
                    // opacity; every other card is reset to fully opaque.
                    holder.itemView.alpha = if (StringDecoder.decode("") == week) 0.4f else 1.0f
                    subBinding.tvWeek.text = week
                    subBinding.tvDate.text = DateUtil.getDateText(bean.date)
                    subBinding.ivDay.setImageResource(WeatherIconUtil.getIconRes(bean.dayWeatherType, false))
                    subBinding.ivNight.setImageResource(WeatherIconUtil.getIconRes(bean.nightWeatherType, true))
                    subBinding.weatherDayTypes.text = bean.dayWeatherCustomDesc
                    subBinding.weatherNightTypes.text = bean.nightWeatherCustomDesc
                    subBinding.weatherDayTypes.isSelected = true
                    subBinding.weatherNightTypes.isSelected = true
                    subBinding.tvMax.text = "${bean.temperature.max}"
                    subBinding.tvMin.text = "${bean.temperature.min}"
                    subBinding.tvWind.text = "${bean.windDirection}\n${bean.windLevel.avg}"
                    // Scale the bar height and offset to this day's share of the whole range
                    if (temperatureRange > 0) {
                        // Only reached when the range is positive, so percent never divides by
                        // zero; every card gets the same 66dp height.
                        val itemViewH: Int = DensityUtils.dp2px(66f)
                        // Pixels per degree: a range of 20 over 66 px gives 3.3.
                        val percent = 1.0f * itemViewH / temperatureRange
                        // A day from 15 to 25 gives a bar of 10 × 3.3 = 33 px.
                        val itemTemperatureRange = (bean.temperature.max - bean.temperature.min) * percent
                        StringDecoder.decode("")
                        StringDecoder.decode("") + temperatureRange + StringDecoder.decode("") + (bean.temperature.max - bean.temperature.min) + StringDecoder.decode("") + itemTemperatureRange + "/" + itemViewH + StringDecoder.decode("") + percent
                        // Offset from the overall high down to this day's high: overall 30 and day
                        // 25 give 5 × 3.3 = 16.5, truncated to 16 px below.
                        val itemMarginTop: Float = (minMaxTemperatures[0] - bean.temperature.max) * percent
                        val params = subBinding.itemFl.layoutParams
                        // The frame gets the height used for percent, so the bar's offset plus
                        // height never exceeds it.
                        params.height = itemViewH
                        subBinding.itemFl.layoutParams = params
                        val layoutParams: FrameLayout.LayoutParams = subBinding.itemTemperatureLine.layoutParams as FrameLayout.LayoutParams
                        layoutParams.height = itemTemperatureRange.toInt()
                        layoutParams.topMargin = itemMarginTop.toInt()
                        subBinding.itemTemperatureLine.layoutParams = layoutParams

                    }
                }

            }

    init {
        binding.rvForecast.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvForecast.adapter = adapter
    }

    /**
     * Expects a non-empty list, because the first entry seeds both the running maximum and
     * minimum.
     */
    fun updateTemperatureRange(list: List<WForecast15DayBean>) {
        var max: Int = list[0].temperature.max
        var min: Int = list[0].temperature.min
        for (bean in list) {
            max = maxOf(max, bean.temperature.max)
            min = minOf(min, bean.temperature.min)
        }
        minMaxTemperatures = arrayOf(max, min)
        temperatureRange = max - min
    }

    /**
     * The range is updated before setList so the newly bound cards use the new scale.
     */
    override fun bindData(data: Any?, tag: String) {
        if (data !is WPageDataBean) return
        updateTemperatureRange(data.forecast15DayWeathers.forecast15DayWeathers)
        adapter.setList(data.forecast15DayWeathers.forecast15DayWeathers)
    }

}
