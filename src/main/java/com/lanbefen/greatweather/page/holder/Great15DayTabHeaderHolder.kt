/*
 * Shows a grid of upcoming days above a detail panel for the selected day, plus today's date.
 * bindData drops the first forecast entry, selects the first remaining day and fills the panel
 * from it; a tap moves the selection to the tapped day, refills the panel and redraws the grid.
 * The selected flag lives on the forecast beans themselves, and convert reads it to choose each
 * cell's background and text colour.
 */
package com.lanbefen.greatweather.page.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zallerix.branch.R
import com.zallerix.branch.databinding.GreatWeather15dayTabHeaderHolderBinding
import com.wedev.tools.bean.WForecast15DayBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.AbConfig
import unnamed.DateUtil
import unnamed.StringDecoder
import unnamed.WeatherDisplayMapper
import unnamed.WeatherTypeImages

class Great15DayTabHeaderHolder(context: Context, mCityCode: String, mCityName: String, fragmentManager: FragmentManager, parent: ViewGroup) :
        BaseHolder(
                LayoutInflater.from(context).inflate(R.layout.great_weather_15day_tab_header_holder, parent, false)
        ) {

    /**
     * Key into the per-city night flags read by bindDayDetail.
     */
    private val cityCode: String = mCityCode

    private var binding: GreatWeather15dayTabHeaderHolderBinding = GreatWeather15dayTabHeaderHolderBinding.bind(itemView)

    /**
     * Assigned once in init; being nullable, it is reached through safe calls.
     */
    var adapter: BaseQuickAdapter<WForecast15DayBean, BaseViewHolder>? = null

    init {

        adapter = object : BaseQuickAdapter<WForecast15DayBean, BaseViewHolder>(R.layout.great_weather_15day_header_item_layout) {

            override fun convert(holder: BaseViewHolder, bean: WForecast15DayBean) {
                val day = DateUtil.getDayOfMonth(bean.date)
                // Converting through Int drops a leading zero, so "07" shows as "7"; an empty day
                // leaves the cell blank.
                if (day.isNotEmpty()) {
                    holder.setText(R.id.tv_day, day.toInt().toString())
                } else {
                    holder.setText(R.id.tv_day, "")
                }
                // The first cell shows a fixed decoded label in place of its day number.
                if (holder.adapterPosition == 0) {
                    holder.setText(R.id.tv_day, StringDecoder.decode(""))
                }
                if (bean.selected) {
                    holder.setBackgroundResource(R.id.tv_day, R.drawable.f_day_selected)
                    holder.setTextColorRes(R.id.tv_day, R.color.color_333333)
                } else {
                    holder.setBackgroundResource(R.id.tv_day, R.drawable.f_day_unselected)
                    holder.setTextColorRes(R.id.tv_day, R.color.color_ffffff)
                }
            }
        }

        // Select the tapped day and show its details
        adapter?.setOnItemClickListener { adapter, view, position ->
            val list: List<WForecast15DayBean> = adapter.data as List<WForecast15DayBean>
            // Exactly one day stays selected: the tapped one.
            for ((i, day) in list.withIndex()) {
                day.selected = i == position
            }
            bindDayDetail(list[position])
            // A full refresh, since both the old and new selected cells change colour.
            adapter.notifyDataSetChanged()
        }

        // Six columns, so 14 days fill two rows and two cells of a third.
        binding.rvAgedata.layoutManager = GridLayoutManager(itemView.context, 6)
        binding.rvAgedata.adapter = this.adapter

        // Formats the current clock time with the Chinese locale.
        binding.tvDate.text = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA).format(System.currentTimeMillis())

    }

    fun bindDayDetail(bean: WForecast15DayBean) {
        // A city missing from the map counts as daytime; night switches both images to the night
        // weather type.
        val isNight = AbConfig.isNightByCity[cityCode] == true
        binding.tvTemperature.text = "${bean.dayTemperature.avg}"
        binding.tvWeatherType.text = bean.dayWeatherCustomDesc
        binding.tvStatus.text = StringDecoder.decode("") + bean.dayTemperature.max + StringDecoder.decode("") + bean.dayTemperature.min + StringDecoder.decode("") + WeatherDisplayMapper.getAqiLevel(bean.aqi.avgValue)
        binding.ivWeatherType.setImageResource(WeatherTypeImages.getIconRes(if (isNight) bean.nightWeatherType else bean.dayWeatherType, isNight))
        binding.tvOdds.text = "${bean.probability}" + StringDecoder.decode("")
        binding.tvUltra.text = bean.ultraviolet?.desc
        binding.tvHumidity.text = "${bean.humidity?.avg}"
        binding.tvPress.text = "${bean.pressure?.avg}"
        binding.tvWindLevel.text = "${bean.windLevel?.avg}"
        binding.tvWindDir.text = bean.windDirection
        binding.tvDark.text = DateUtil.formatDetailDate(bean.date)
        binding.imWeatherTypeTins.setImageResource(WeatherTypeImages.getImageRes(if (isNight) bean.nightWeatherType else bean.dayWeatherType))
    }

    override fun bindData(data: Any?, tag: String) {
        if (data !is WPageDataBean) return
        // Needs at least two entries, since the first is skipped and one must remain to select.
        if (data.forecast15DayWeathers.forecast15DayWeathers.size <= 1) return
        // A view over entries from index 1 on: 15 entries show 14, and flags set through it change
        // the shared beans.
        val list: List<WForecast15DayBean> = data.forecast15DayWeathers.forecast15DayWeathers.subList(1, data.forecast15DayWeathers.forecast15DayWeathers.size)
        list.forEach { it.selected = false }
        // Selection is reset so every rebind starts on the first shown day.
        list[0].selected = true
        bindDayDetail(list[0])
        adapter?.setList(list)
    }

}
