/*
 * Shows a horizontally scrolling 15-day forecast as one cell of a larger list. bindData takes the
 * page data, works out the temperature extremes into the public range fields, hands the day list
 * to the adapter, and asks the view model for a 15-day forecast. When that forecast arrives, the
 * detail link becomes clickable. Scroll events send analytics, and pause and resume calls are
 * passed on to the child holders that are on screen. The context must be an AppCompatActivity,
 * because it is cast to one to own every LiveData observer here.
 */
package com.zallerix.branch.holder._15days

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.telravik.tool.base.ext.onClick
import com.noober.background.view.BLLinearLayout
import com.zallerix.branch.R
import com.zallerix.branch.databinding.Weather15dayHolderMainweatherBinding
import com.zallerix.branch.holder._15days.adapter.Weather15Day110607Adapter
import com.wedev.tools.bean.WForecast15DayBean
import com.wedev.tools.bean.WForecast40DayWeathersBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModel

import unnamed.AppSettings
import unnamed.DensityUtils
import unnamed.AnalyticsTracker
import unnamed.MemberManager
import unnamed.ScrollTracker
import unnamed.StringDecoder

class BairiWeather15DayHolder(
    private val context: Context,
    private val cityCode: String,
    private val cityName: String,
    fragmentManager: FragmentManager,
    parent: ViewGroup,
    position: Int
) : BaseHolder(
    LayoutInflater.from(context)
        .inflate(R.layout.weather_15day_holder_mainweather, parent, false)
) {
    private var binding: Weather15dayHolderMainweatherBinding
    private val viewModel: AppCityWeatherViewModel
    private val adapter: Weather15Day110607Adapter
    /**
     * Time in milliseconds of the last reported forward scroll. Because it starts at 0, the first
     * forward scroll is always reported.
     */
    private var lastScrollTime = 0L
    
    /**
     * The extremes of the daily highs and lows, filled in by calculateRange on each bind and
     * readable by outside code.
     */
    var minHigh = 0
    var maxHigh = 0
    var minLow = 0
    var maxLow = 0

    init {
        binding = Weather15dayHolderMainweatherBinding.bind(itemView)
        viewModel = AppCityWeatherViewModel()
        adapter = Weather15Day110607Adapter(cityName, cityCode)
        
        binding.contentRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        // Keeps up to 50 off-screen day views built, so short back-and-forth scrolls reuse them
        // without rebinding.
        binding.contentRecyclerView.setItemViewCacheSize(50)
        binding.contentRecyclerView.adapter = adapter
        
        binding.contentRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
            }
        })
        
        binding.contentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the settle to idle ends a scroll gesture, so the gesture is tracked once
                // and the scroll tracker's buffer is flushed before being cleared.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsTracker.track(
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    ScrollTracker.flush()
                    ScrollTracker.reset()
                }
            }
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Report forward scrolling at most once per second
                if (dx > 0 && System.currentTimeMillis() - lastScrollTime > 1000L) {
                    lastScrollTime = System.currentTimeMillis()
                    AnalyticsTracker.track(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
            }
        })

        // Both observers are tied to the activity's lifecycle, so they stop when the activity is
        // destroyed, not when this holder is recycled.
        MemberManager.memberLiveData().observe(context as AppCompatActivity) { memberBean ->
            refresh()
        }

        MemberManager.mapLiveData().observe(context as AppCompatActivity) { refresh() }

        // The compact styling is applied only once, at construction, when the stored member id
        // matches the decoded value.
        if (AppSettings.getMemberId() == StringDecoder.decode("")) {
            setupLayout()
        }
    }

    fun getCityCode(): String = cityCode
    
    fun getCityName(): String = cityName
    
    /**
     * Adds a 12dp top margin and a bg_white background to content_layout. The !! throws if that id
     * is missing from the inflated layout.
     */
    fun setupLayout() {
        val contentLayout: LinearLayout = itemView.findViewById<BLLinearLayout>(R.id.content_layout)!!
        val layoutParams = contentLayout.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, DensityUtils.dp(12f), 0, 0)
        contentLayout.requestLayout()
        itemView.findViewById<BLLinearLayout>(R.id.content_layout)!!.setBackgroundResource(R.drawable.bg_white)
    }

    /**
     * Starts from sentinels that any real temperature replaces. For example, highs 30, 25, 28 and
     * lows 20, 18, 22 give minHigh 25, maxHigh 30, minLow 18 and maxLow 22. An empty list leaves
     * 9999 and -9999 in place.
     */
    fun calculateRange(weatherList: List<WForecast15DayBean>) {
        minHigh = 9999
        maxHigh = -9999
        minLow = 9999
        maxLow = -9999
        
        for (weather in weatherList) {
            minHigh = minOf(minHigh, weather.temperature.max)
            maxHigh = maxOf(maxHigh, weather.temperature.max)
            minLow = minOf(minLow, weather.temperature.min)
            maxLow = maxOf(maxLow, weather.temperature.min)
        }
    }

    fun refresh() {}

    /**
     * Any data that is not a WPageDataBean is ignored, and the cityCode argument is unused in
     * favour of the one given at construction.
     */
    override fun bindData(data: Any?, cityCode: String) {
        if (data is WPageDataBean) {
            val weatherList = data.forecast15DayWeathers.forecast15DayWeathers
            calculateRange(weatherList)
            adapter.setData(data.forecast15DayWeathers.forecast15DayWeathers)
            viewModel.loadForecast(this.cityCode, days = 15)
            // Removing earlier observers first keeps repeated binds from stacking callbacks, which
            // would otherwise each set the click listener again.
            viewModel.detailLiveData().removeObservers(itemView.context as AppCompatActivity)
            viewModel.detailLiveData().observe(itemView.context as AppCompatActivity) { forecastData ->
                onDetailLoaded(forecastData)
            }
        }
    }

    /**
     * The loaded forecast itself is not read. Its arrival only sets the listener, which opens a
     * routed page with the city name, city code, this holder's position and fixed decoded extras.
     */
    private fun onDetailLoaded(data: WForecast40DayWeathersBean?) {
        binding.tvToDetail.onClick {
            ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), getCityName())
                .withString(StringDecoder.decode(""), getCityCode())
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withInt(StringDecoder.decode(""), getPosition())
                .navigation()
        }
    }

    /**
     * Only children attached to the RecyclerView are reached, so views held in the item cache get
     * no pause call.
     */
    override fun onPause() {
        super.onPause()
        val recyclerView = binding.contentRecyclerView
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val viewHolder = recyclerView.getChildViewHolder(child)
            if (viewHolder is BaseHolder) {
                viewHolder.onPause()
            }
        }
    }

    /**
     * Mirrors onPause, resuming each attached child holder after this holder resumes.
     */
    override fun onResume() {
        super.onResume()
        val recyclerView = binding.contentRecyclerView
        val childCount = recyclerView.childCount
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            val viewHolder = recyclerView.getChildViewHolder(child)
            if (viewHolder is BaseHolder) {
                viewHolder.onResume()
            }
        }
    }
}
