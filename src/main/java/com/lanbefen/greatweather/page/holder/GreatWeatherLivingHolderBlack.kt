/*
 * Shows a grid of life-index entries for one city using dark-styled holder and item layouts. The
 * init block binds the view and sets up a three-column grid with a quick adapter. Once bindData
 * receives a WPageDataBean, it calls requestData, which loads the list through
 * GreatLifeIndicesViewModel with false as its flag argument and hands any non-null result to the
 * adapter. The dataLoaded flag limits loading to one success per holder, and a null result lets
 * the next bind try again.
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
import com.zallerix.branch.databinding.GreatWeatherLivingHolderLayout2BlackBinding
import com.wedev.tools.bean.WForecast15DayBean
import com.wedev.tools.bean.WForecast15DayWeathersBean
import com.wedev.tools.bean.WLifeIndexBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.bean.WRealtimeBean
import com.wedev.tools.holder.BaseHolder
import com.lanbefen.greatweather.page.fragment.GreatWeatherFragment
import com.lanbefen.greatweather.page.model.GreatLifeIndicesViewModel

class GreatWeatherLivingHolderBlack(
    context: Context,
    mCityCode: String,
    mCityName: String,
    manager: FragmentManager,
    parent: ViewGroup,
) : BaseHolder(
    LayoutInflater.from(context)
        .inflate(R.layout.great_weather_living_holder_layout2_black, parent, false)
) {
    /**
     * Assigned in init from the inflated itemView before any data is bound.
     */
    lateinit var binding: GreatWeatherLivingHolderLayout2BlackBinding

    /**
     * Only a non-null result sets this to true, and nothing in this class resets it, so the first
     * successful list stays in place across later binds.
     */
    private var dataLoaded = false
    private var cityCode = mCityCode
    /**
     * Created lazily, on the first requestData call.
     */
    private val lifeIndicesViewModel by lazy {
        GreatLifeIndicesViewModel()
    }

    private var adapter: BaseQuickAdapter<WLifeIndexBean, BaseViewHolder>? =
        object : BaseQuickAdapter<WLifeIndexBean, BaseViewHolder>(
            layoutResId = R.layout.great_weather_living_item_layout_black
        ) {
            // Each cell shows the bean's icon resource, its level description in tv_info and its
            // index type in tv_title.
            override fun convert(holder: BaseViewHolder, item: WLifeIndexBean) {
                holder.setImageResource(R.id.iv_icon, item.getIconResId())
                holder.setText(R.id.tv_info, item.indexLevelDesc)
                holder.setText(R.id.tv_title, item.indexType)
            }
        }

    init {
        binding = GreatWeatherLivingHolderLayout2BlackBinding.bind(itemView)
        binding.contentRecyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        binding.contentRecyclerView.adapter = adapter
    }

    private fun requestData() {
        if (dataLoaded) {
            return
        }
        // The callback gets the list, or null. Null leaves dataLoaded false so a later bindData
        // retries. Otherwise the adapter's data is replaced with the new list.
        lifeIndicesViewModel.loadLifeIndicesShowList(
            cityCode, false
        ) {
            if (it == null) {
                dataLoaded = false
                return@loadLifeIndicesShowList
            }

            dataLoaded = true
            adapter?.setNewInstance(it)
        }
    }

    override fun bindData(bean: Any?, tag: String) {
        if (bean !is WPageDataBean) {
            return
        }
        val realTimeWeather: WRealtimeBean? = bean.realTimeWeather
        val weathers: WForecast15DayWeathersBean? = bean.forecast15DayWeathers
        val weatherDays = weathers?.forecast15DayWeathers
        val weatherDay: WForecast15DayBean? = weatherDays?.getOrNull(1)

        // Called before cityCode is updated below, so the request uses the code held from
        // construction or the last bind.
        requestData()

        cityCode = GreatWeatherFragment.currentCityCode
        val cityName: String = GreatWeatherFragment.currentCityName
    }
}
