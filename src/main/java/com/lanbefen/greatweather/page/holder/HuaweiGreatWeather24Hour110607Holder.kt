/*
 * Shows the page's 24-hour forecast as a horizontal strip. The holder's view is a full-width
 * RecyclerView built here, and bindData hands the hours, the city code and the day's sunrise and
 * sunset times to the strip's adapter.
 */
package com.lanbefen.greatweather.page.holder

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import com.zallerix.branch.holder._24hours.adapter.Weather24HourAdapter110607

/** The Huawei city page's 24-hour card: the hours of the page in a horizontal strip. */
class HuaweiGreatWeather24Hour110607Holder(
    context: Context,
    private val cityCode: String?,
    cityName: String?,
    fragmentManager: FragmentManager,
    parent: ViewGroup,
    pageIndex: Int,
    showTitle: Boolean
) : BaseHolder(RecyclerView(context)) {
    private val adapter = Weather24HourAdapter110607()

    init {
        val list = itemView as RecyclerView
        list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    override fun bindData(data: Any?, tag: String) {
        // Data of any other type, or a page without 24-hour data, returns early and leaves the
        // strip as it was.
        val page = data as? WPageDataBean ?: return
        val hours = page.forecast24HourWeather?.forecast24HourWeathers ?: return
        // A missing sunrise or sunset time reaches the adapter as an empty string.
        adapter.updateData(hours, cityCode, page.realTimeWeather?.sunriseTime ?: "", page.realTimeWeather?.sunsetTime ?: "")
    }
}
