/*
 * ViewHolder that owns a horizontal RecyclerView of hourly rows and an advice text. init creates
 * the layout manager and adapter once, so the adapter exists before any bindData call. bindData
 * hands the hourly list and realtime data to that adapter.
 */
package com.lanbefen.greatweather.page.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallerix.branch.databinding.GreatWeather24hourHolderHorizontalLayoutBinding
import com.wedev.tools.bean.WPageDataBean

class GreatWeather24HourHorizontalHolder(val binding: GreatWeather24hourHolderHorizontalLayoutBinding)
            : RecyclerView.ViewHolder(binding.root){
    
    var adapter : GreatWeather24HourHorizontalAdapter? = null

    init {
        initView()
    }
    
    fun bindData(bean: WPageDataBean) {
        val dayBeans = bean.forecast15DayWeathers.forecast15DayWeathers
        // Hourly rows are refreshed only when the 15-day list is non-empty; otherwise they keep
        // their earlier data.
        if (dayBeans.isNotEmpty()) {
            adapter!!.updateData(bean.forecast24HourWeather.forecast24HourWeathers, bean.realTimeWeather)
        }
        
        binding.adviceView.text = bean.airQuality.aqiSuggestMeasures
        // A TextView scrolls marquee text only while it is selected or focused.
        binding.adviceView.isSelected = true
    }
    
    fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        adapter = GreatWeather24HourHorizontalAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }
}
