/*
 * Fills the air-quality header with the AQI number, its level text, the suggested measures and an
 * icon chosen from the AQI. A gas list is shown through GasAdapter. Both binding and gasAdapter
 * are lateinit and must be assigned before bindData is called. Each bind rebuilds the gas list
 * from data.airQuality.
 */
package com.zallerix.branch.holder_air

import com.zallerix.branch.databinding.HolderAirHeaderBinding
import com.wedev.tools.bean.WAirQualityBean
import com.wedev.tools.bean.WGasBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import com.bumptech.glide.Glide
import unnamed.StringDecoder
import unnamed.WeatherDisplayMapper

class AirHeaderHolder protected constructor() : BaseHolder(null) {

    lateinit var binding: HolderAirHeaderBinding
    lateinit var gasAdapter: GasAdapter

    /**
     * Produces six rows in a fixed order: pm25, pm10, so2, no2, co, o3. Each value is turned into
     * text through a string template, so a pm25 of 35 becomes "35". GasAdapter later maps that
     * string to a background.
     */
    fun buildGasList(airQuality: WAirQualityBean): List<WGasBean> {
        val list = ArrayList<WGasBean>()
        list.add(WGasBean().apply {
            name = StringDecoder.decode("")
            symbol = StringDecoder.decode("")
            value = "${airQuality.pm25}"
        })
        list.add(WGasBean().apply {
            name = StringDecoder.decode("")
            symbol = StringDecoder.decode("")
            value = "${airQuality.pm10}"
        })
        list.add(WGasBean().apply {
            name = StringDecoder.decode("")
            symbol = StringDecoder.decode("")
            value = "${airQuality.so2}"
        })
        list.add(WGasBean().apply {
            name = StringDecoder.decode("")
            symbol = StringDecoder.decode("")
            value = "${airQuality.no2}"
        })
        list.add(WGasBean().apply {
            name = StringDecoder.decode("")
            symbol = StringDecoder.decode("")
            value = "${airQuality.co}"
        })
        list.add(WGasBean().apply {
            name = StringDecoder.decode("")
            symbol = StringDecoder.decode("")
            value = "${airQuality.o3}"
        })
        return list
    }

    override fun bindData(data: Any?, tag: String) {
        if (data !is WPageDataBean) return
        binding.valueView.text = data.airQuality.aqi.toString()
        // The level text and the icon below are both derived from the same aqi value.
        binding.titleView.text = WeatherDisplayMapper.getAqiLevel(data.airQuality.aqi)
        binding.subtitleView.text = data.airQuality.aqiSuggestMeasures
        binding.iconView.let {
            // Glide loads whatever getAqiColor returns into the icon view, with the request tied
            // to that view's lifecycle.
            Glide
                .with(it)
                .load(WeatherDisplayMapper.getAqiColor(data.airQuality.aqi))
                .into(binding.iconView)
        }
        // setList replaces the adapter's whole data set, so repeated binds do not add duplicate
        // rows.
        gasAdapter.setList(buildGasList(data.airQuality))
    }
}
