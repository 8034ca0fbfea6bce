package com.lanbefen.greatweather.page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanbefen.weather.model.bean.CityInfoBean
import com.lanbefen.weather.viewmodel.WeatherViewModel
import com.zallerix.branch.R
import unnamed.CurrentCity
import unnamed.StringDecoder

/**
 * Home screen of the "Great" variant: one [GreatCityWeatherFragment] per saved city (the located one first) in a
 * pager, under a header with the shown page's place, temperature and update time. It keeps the shown city for the
 * other tabs.
 */
class GreatWeatherFragment : Fragment() {
    private val cities = mutableListOf<CityInfoBean>()
    private var pager: ViewPager? = null
    private var titleView: TextView? = null
    private var headerView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.great_weather_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.tv_city_title)
        headerView = view.findViewById(R.id.tv_update_time)
        pager = view.findViewById<ViewPager>(R.id.city_pager)!!.apply {
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    selectCity(position)
                    pageAt(position)?.onParentPageSelected(position)
                }
            })
        }
        WeatherViewModel(requireActivity().application).requestCityList { list ->
            if (isAdded) {
                cities.clear()
                cities.addAll(list)
                pager?.adapter = CityPagerAdapter()
                if (cities.isNotEmpty()) selectCity(0)
            }
        }
    }

    private fun selectCity(position: Int) {
        currentIndex = position
        currentCityKey = cities[position].citycode
        currentSourceName = cities[position].namecn
    }

    private fun pageAt(position: Int): GreatCityWeatherFragment? =
        childFragmentManager.fragments.firstOrNull { it is GreatCityWeatherFragment && it.cityIndex == position }
                as GreatCityWeatherFragment?

    /** A page tells what it shows; the shown page's place and temperature go to the header. */
    fun updateWeatherInfo(nearTop: Boolean, poiName: String?, adCode: String?, temperature: String?,
                          weatherType: String?, weatherDesc: String?, index: Int) {
        if (index != currentIndex) return
        currentCityKey = adCode
        currentSourceName = poiName
        titleView?.text = "$poiName $temperature $weatherDesc"
    }

    fun setHeaderText(text: String?) {
        headerView?.text = text
    }

    // The host has no refresh header, title fading or popup: what the pages report about scrolling, touches and
    // refreshing changes nothing here.
    fun updateScrollState(state: Int, scrollOffset: Int) {}

    fun onRefreshFinished() {}

    fun onScrollOffsetChanged(scrollOffset: Int) {}

    fun updateRefreshHeader(scrollOffset: Int) {}

    fun onListTouchUp() {}

    fun onListTouchMove() {}

    fun isPopupShowing(): Boolean = false

    fun dismissPopup() {}

    private inner class CityPagerAdapter :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT) {
        override fun getCount(): Int = cities.size

        override fun getItem(position: Int): Fragment = GreatCityWeatherFragment().apply {
            // under the keys GreatCityWeatherFragment.onCreate reads
            arguments = Bundle().apply {
                putString(StringDecoder.decode(""), cities[position].namecn)
                putString(StringDecoder.decode(""), cities[position].citycode)
                putInt(StringDecoder.decode(""), position)
            }
        }
    }

    companion object {
        /** The index of the shown city page. */
        @JvmField
        var currentIndex = 0

        /** The shown city's code: the host's page, else the city the located page saved last. */
        var currentCityKey: String? = null
            get() = field ?: CurrentCity.code

        /** The shown city's place name, likewise. */
        var currentSourceName: String? = null
            get() = field ?: CurrentCity.name

        val currentCityCode: String
            get() = currentCityKey ?: ""

        val currentCityName: String
            get() = currentSourceName ?: ""
    }
}
