/*
 * Reads the current city key and source name from GreatWeatherFragment, builds the list and
 * refresh views, then asks AppCityWeatherViewModel for weather. A LiveData observer receives each
 * response, stops the refresh spinner and passes the data to GreatDayAdapter. When the fragment
 * becomes visible again, it reloads only if the source name has changed.
 */
package com.lanbefen.greatweather.page.fragment

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zallerix.branch.R
import com.wedev.tools.fragment.LayoutBaseFragment
import com.lanbefen.greatweather.page.adatper.GreatDayAdapter
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModel
import unnamed.StringDecoder

/**
 * 15-day forecast for the city currently selected in [GreatWeatherFragment].
 */
@Route(path = "/page/fragment/GreatDaysFragment")
class Great15DaysFragment : LayoutBaseFragment() {

    private val viewModel: AppCityWeatherViewModel = AppCityWeatherViewModel()
    private var cityId: String? = null
    private var adapter: GreatDayAdapter? = null
    private var poiName: String? = null
    /**
     * setUserVisibleHint can run before onCreate, so this flag keeps it from acting until onCreate
     * has run.
     */
    private var isReady: Boolean = false
    /**
     * The host may assign this; GreatDayOutSideActivity sets it to its own finish.
     */
    var onLoadedCallback: (() -> Unit)? = null

    /**
     * The fields are read first because setupViews passes them to the adapter and loadWeather
     * needs cityId.
     */
    override fun lazyFetchData() {
        super.lazyFetchData()
        poiName = GreatWeatherFragment.currentSourceName
        cityId = GreatWeatherFragment.currentCityKey
        setupViews()
        loadWeather()
    }


    override fun getLayoutId(): Int = R.layout.fragment_great_15

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isReady = true
    }

    private fun loadWeather() {
        // The !! throws if GreatWeatherFragment has no current city key when a load starts.
        viewModel.requestCityWeather(
            cityId!!,
            false,
            null,
            1,
            AppCityWeatherViewModel.defaultRequestDays()
        )
    }

    private fun setupViews() {
        // The !! requires the fragment's view to exist and to contain tv_poi_name.
        view?.findViewById<TextView>(R.id.tv_poi_name)!!.text = poiName
        view?.findViewById<RecyclerView?>(R.id.content_recycler_view)
            ?.apply {
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }
                adapter = GreatDayAdapter(
                    childFragmentManager,
                    requireActivity(), poiName, cityId
                ).also {
                    this@Great15DaysFragment.adapter = it
                }
            }
        view?.findViewById<SmartRefreshLayout?>(R.id.refreshLayout)?.apply {
            setEnableLoadMore(false)
            // Pull-to-refresh repeats the same request with the current cityId.
            setOnRefreshListener { loadWeather() }
        }

        // The observer is bound to the fragment's lifecycle. Each response ends the refresh, and a
        // null response shows a toast instead of changing the list.
        viewModel.pageDataLiveData().observe(this) { weatherResponse ->
            val layout = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            layout?.finishRefresh()
            if (weatherResponse == null) {
                ToastUtils.showLong(StringDecoder.decode(""))
            } else {
                adapter?.setPageData(weatherResponse, 0)
            }
        }


    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both conditions are needed: the fragment must now be visible, and onCreate must have
        // run.
        if (isVisibleToUser && isReady) {
            val previousPoiName = poiName
            poiName = GreatWeatherFragment.currentSourceName
            cityId = GreatWeatherFragment.currentCityKey
            if (!TextUtils.isEmpty(poiName)) {
                view?.findViewById<TextView>(R.id.tv_poi_name)?.text = poiName
            }
            // Only a change in name triggers a reload. If the city key changes while the name
            // stays the same, the old data is kept.
            if (previousPoiName != poiName) {
                adapter?.setSourceName(poiName)
                adapter?.setCityKey(cityId)
                loadWeather()
                adapter?.notifyDataSetChanged()
            }

        }
    }


}
