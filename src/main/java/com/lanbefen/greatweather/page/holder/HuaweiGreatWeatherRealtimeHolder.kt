/*
 * Binds one WPageDataBean into the realtime weather card: current temperature, description, AQI
 * level, background animation, a warning marquee, a three-day strip, a horizontal 24-hour list and
 * one tip line built by scanning the hourly forecast. The constructor attaches click routes and
 * LiveData and message observers to the hosting activity, so context must be an AppCompatActivity.
 * bindData drives each refresh and calls updateWarningMarquee, updateThreeDayForecast,
 * loadWeatherChangeView and updateHourlyForecast in that order; initViews must have run first,
 * because updateHourlyForecast dereferences sunriseText and sunsetText with !!. The voice button
 * reads weatherBean, which only the VoicePlanModel weather observer fills, and isEnabled gates
 * clicks, weatherBean updates and the weather-change view.
 */
package com.lanbefen.greatweather.page.holder

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.ext.clickWithDebounce
import com.telravik.tool.base.ext.gone
import com.telravik.tool.base.ext.invisible
import com.telravik.tool.base.ext.visible
import com.zallerix.branch.R
import com.zallerix.branch.databinding.WeatherRealtimeHolder110067Binding
import com.zallerix.branch.holder._24hours.adapter.Weather24HourAdapter110607
import com.wedev.tools.bean.MemberBean
import com.wedev.tools.bean.WForecast24HourBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import com.wedev.tools.view.UPMarqueeView
import com.wedev.tools.view.textview.RegularTextView
import com.lanbefen.weather.dialog.EarlyWarningDialog
import com.lanbefen.weather.holder.realtime.weather_change.WeatherViewRender
import com.lanbefen.weather.view.CustomSeekBar
import com.lanbefen.weather.viewmodel.VoicePlanModel
import java.io.InputStream
import java.text.DecimalFormat
import java.util.Calendar
import unnamed.AbConfig
import unnamed.AqiColorUtil
import unnamed.CacheStore
import unnamed.DateUtil
import unnamed.DeviceState
import unnamed.AnalyticsTracker
import unnamed.ExposureTracker
import unnamed.MainThreadExecutor
import unnamed.MessageBus
import unnamed.RemoteConfig
import unnamed.StringDecoder
import unnamed.TextFormatter
import unnamed.VoiceController
import unnamed.VoiceRouter
import unnamed.WarningUtil
import unnamed.WeatherDisplayMapper
import unnamed.WeatherLiveEvents

/**
 * 华为实时天气 Holder
 */
class HuaweiGreatWeatherRealtimeHolder(
    private val context: Context,
    val mCityCode: String,
    val mCityName: String,
    fragmentManager: FragmentManager,
    parent: ViewGroup,
    pageIndex: Int
) : BaseHolder(LayoutInflater.from(context)
    .inflate(R.layout.huawei_great_weather_realtime_holder, parent, false)) {

    /**
     * Bound to the same itemView the base class inflated, so binding views and the findViewById
     * lookups in initViews refer to one view tree.
     */
    private val binding = WeatherRealtimeHolder110067Binding.bind(itemView)
    /**
     * False only when pageIndex is -1. In that case the init click handlers are never attached,
     * and the weather-notify click, onWeatherBeanChanged and loadWeatherChangeView all return
     * early.
     */
    private var isEnabled: Boolean = true
    /**
     * The cast requires context to be an AppCompatActivity; any other Context throws
     * ClassCastException while the holder is being constructed.
     */
    private val voicePlanModel: VoicePlanModel = VoicePlanModel(context as AppCompatActivity)
    /**
     * The view references below stay null until initViews fills them from itemView.
     */
    var rainText: TextView? = null
    private var rainIcon: ImageView? = null
    private var tomorrowLayout: LinearLayout? = null
    private var sunsetText: TextView? = null
    private var sunriseText: TextView? = null
    private var divider: View? = null
    var recyclerView: RecyclerView? = null
    private var hourAdapter: Weather24HourAdapter110607? = null
    private var animator: ValueAnimator? = null
    /**
     * Time in milliseconds of the last accepted marquee item click, used for the 500 ms throttle
     * in updateWarningMarquee.
     */
    private var lastClickTime: Long = 0
    /**
     * Last page data pushed by the voicePlanModel observer; the voice button starts playback only
     * when this is non-null.
     */
    private var weatherBean: WPageDataBean? = null
    /**
     * Realtime temperature text from the last bindData; the feedback click parses it with toInt,
     * so only whole-number text reaches the route.
     */
    var temperature = ""
        private set
    /**
     * Time of the last tracked rightward scroll of the hourly list, limiting that event to once
     * per 1000 ms.
     */
    private var lastScrollTime: Long = 0
    /**
     * Set by the float ad callback, so showWithCallback runs at most once per holder across
     * repeated binds.
     */
    private var adShown = false

    /**
     * All observers use the activity as lifecycle owner, so they stay registered for the
     * activity's lifetime, not for the time this holder stays bound.
     */
    init {
        isEnabled = pageIndex != -1

        WeatherLiveEvents.memberLiveData().observe(context as AppCompatActivity) { onMemberChanged(it) }
        WeatherLiveEvents.mapLiveData().observe(context as LifecycleOwner) { onWeatherMapChanged(it) }
        MessageBus.observe(StringDecoder.decode(""), context as LifecycleOwner) { onNotifyStatusChanged(it) }
        MessageBus.observe(StringDecoder.decode(""), context as LifecycleOwner) { onVoicePlayStopped(it) }

        // Click handlers are attached only for enabled holders; a disabled holder's views keep no
        // listener at all.
        if (isEnabled) {
            // Voice button: a logged-in user whose id equals the decoded value toggles playback,
            // stopping both VoiceController and the model when something is playing, or starting
            // playVoiceBroadcast from weatherBean otherwise. Everyone else is routed to another
            // page.
            binding.voiceLayout.clickWithDebounce {
                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                // For a logged-out user the exposure tracker is started, flushed and stopped
                // before the else branch routes away.
                if (!DeviceState.isLoggedIn()) {
                    ExposureTracker.start()
                    ExposureTracker.flush()
                    ExposureTracker.stop()
                }
                if (DeviceState.getUserId().equals(StringDecoder.decode("")) && DeviceState.isLoggedIn()) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    // Stopping goes through both VoiceController and voicePlanModel and resets
                    // icon and text here, because playVoiceBroadcast's completion callback does
                    // not run when playback is cut short.
                    if (VoiceController.isPlaying()) {
                        VoiceController.stopPlayback()
                        voicePlanModel.stopPlaying()
                        binding.voicePlayingImage.setImageResource(R.drawable.ic_broadcast_110607)
                        binding.voiceText.setText(StringDecoder.decode(""))
                    } else {
                        StringDecoder.decode("")
                        StringDecoder.decode("")
                        weatherBean?.let { playVoiceBroadcast(it) }
                    }
                } else {
                    ARouter.getInstance().build(StringDecoder.decode("")).navigation()
                }
            }

            // Tapping the temperature routes with this holder's city name and code, two fixed
            // strings and the int 1; the weather-notify click passes the same arguments.
            binding.temperatureText.clickWithDebounce {
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), mCityName)
                    .withString(StringDecoder.decode(""), mCityCode)
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .withInt(StringDecoder.decode(""), 1)
                    .navigation()
            }

            binding.radarImage.clickWithDebounce {
                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .navigation()
            }

            // Feedback is skipped while temperature is empty. Text such as "23.5" makes toInt
            // throw NumberFormatException, which is caught, so no navigation happens for that
            // value.
            binding.weatherFeedbackLayout.clickWithDebounce {
                if (!TextUtils.isEmpty(temperature)) {
                    try {
                        ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""), temperature.toInt())
                            .navigation()
                    } catch (e: Exception) {
                        StringDecoder.decode("") + e.message
                    }
                }
            }
        }

        // The model's weather stream is the only source of weatherBean; bindData does not set it.
        voicePlanModel.weatherLiveData().observe(context as LifecycleOwner) { onWeatherBeanChanged(it) }

        // initViews runs at the end of init, which is before any bindData call can reach the
        // nullable view fields.
        initViews()
        initWeatherNotifyClick()
        DecimalFormat(StringDecoder.decode(""))
        listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * This handler and the next two ignore their payloads and only hide the float ad view when
     * remote config reports it should not be shown; none of them makes it visible again.
     */
    private fun onMemberChanged(bean: MemberBean) {
        if (!RemoteConfig.isFloatAdShown()) binding.floatAdView.gone()
    }

    private fun onWeatherMapChanged(map: MutableMap<String, Any>) {
        if (!RemoteConfig.isFloatAdShown()) binding.floatAdView.gone()
    }

    private fun onNotifyStatusChanged(msg: String) {
        if (!RemoteConfig.isFloatAdShown()) binding.floatAdView.gone()
    }

    /**
     * Resets playback and the icon but not voiceText, unlike the stop path in the voice button
     * click.
     */
    private fun onVoicePlayStopped(msg: String) {
        VoiceController.stopPlayback()
        voicePlanModel.stopPlaying()
        binding.voicePlayingImage.setImageResource(R.drawable.ic_broadcast_110607)
    }

    /**
     * Returns before storing when disabled, so a disabled holder never holds weatherBean and never
     * asks the model to refresh.
     */
    private fun onWeatherBeanChanged(bean: WPageDataBean?) {
        StringDecoder.decode("")
        StringDecoder.decode("")
        if (!isEnabled) return
        weatherBean = bean
        voicePlanModel.refreshVoice()
    }

    /**
     * Posted to the main thread by playVoiceBroadcast, so it can be called from whatever thread
     * starts playback.
     */
    private fun showRealtimePlaying() {
        binding.voicePlayingImage.setImageResource(R.drawable.ic_real_time_playing)
        binding.voicePlayingImage.visible()
        binding.voiceText.setText(StringDecoder.decode(""))
    }

    /**
     * The enabled check sits inside the click instead of around the attach, so the listener exists
     * even on disabled holders but does nothing.
     */
    private fun initWeatherNotifyClick() {
        val flWeatherNotify = itemView.findViewById<FrameLayout>(R.id.fl_weather_notify)
        flWeatherNotify.clickWithDebounce {
            if (!isEnabled) return@clickWithDebounce
            ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), mCityName)
                .withString(StringDecoder.decode(""), mCityCode)
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withInt(StringDecoder.decode(""), 1)
                .navigation()
        }
    }

    /**
     * Builds one marquee row per early warning in list order and registers a click listener that
     * indexes the same list by row position.
     */
    private fun updateWarningMarquee(bean: WPageDataBean) {
        val marqueeViews = mutableListOf<View>()
        val marqueeLayout = itemView.findViewById<FrameLayout>(R.id.fl_marquee_view)
        val marqueeView = itemView.findViewById<UPMarqueeView>(R.id.marquee_view)!!
        // A very large flip interval is passed, so rows are not meant to advance on a short timer.
        marqueeView.setFlipInterval(1000000000)

        for (w in bean.earlyWarningWeathers) {
            val itemView = LayoutInflater.from(marqueeView.getContext()).inflate(R.layout.weather_realtime_warning_layout_110607, marqueeView, false)
            val imageView = itemView.findViewById<ImageView>(R.id.iv_weather_warning)!!
            val warning = itemView.findViewById<TextView>(R.id.tv_weatherWarning)!!
            val title = WarningUtil.getWarningTitle(w.code)
            warning.setText(title + StringDecoder.decode(""))
            val code = w.code
            val isWeather10 = code.startsWith(StringDecoder.decode("")) || code.startsWith(StringDecoder.decode("")) || code.startsWith(StringDecoder.decode("")) || code.startsWith(StringDecoder.decode("")) || code.startsWith(StringDecoder.decode(""))

            try {
                // The asset name comes from the first two characters of the warning code, for
                // example "AB12" gives "AB". A code shorter than two characters throws, the catch
                // swallows it, and the row is still added without an icon.
                val assetName = code.substring(0, 2)
                val iStream: InputStream = marqueeView.getContext().getAssets().open(StringDecoder.decode("") + assetName + StringDecoder.decode(""))
                // use closes the asset stream even when Drawable.createFromStream throws.
                iStream.use { imageView.setImageDrawable(Drawable.createFromStream(it, null)) }
            } catch (e: Exception) {
                StringDecoder.decode("") + e.message
            }
            // Added outside the try, so every warning gets a row and row positions stay equal to
            // indexes into earlyWarningWeathers, which the click listener relies on.
            marqueeViews.add(itemView)
        }

        marqueeView.setViews(marqueeViews)
        // Clicks are throttled to one per 500 ms: a second tap 300 ms after an accepted one is
        // ignored and does not move lastClickTime forward. The dialog opens on the current top
        // activity.
        marqueeView.setOnItemClickListener { position, view ->
            val curTime = System.currentTimeMillis()
            if (curTime - lastClickTime > 500) {
                lastClickTime = curTime
                val activity = ActivityUtils.getTopActivity()
                val warningBean = bean.earlyWarningWeathers[position]
                WarningUtil.logWarningClick(warningBean.code)
                EarlyWarningDialog(activity, warningBean).show()
            }
        }

        // invisible rather than gone, so an empty marquee keeps its space in the layout.
        if (marqueeViews.isEmpty()) marqueeLayout.invisible() else marqueeLayout.visible()
    }

    /**
     * Refreshes the hourly adapter, shows sunrise and sunset, and records per city whether it is
     * currently night. Requires initViews to have run, since both sun TextViews are dereferenced
     * with !!.
     */
    fun updateHourlyForecast(cityCode: String?, forecast24HourWeatherBeans: List<WForecast24HourBean>?, sunRiseStr: String, sunSetStr: String) {
        // A null or empty list leaves the adapter's previous data in place.
        if (forecast24HourWeatherBeans != null && forecast24HourWeatherBeans.size > 0) {
            hourAdapter?.updateData(forecast24HourWeatherBeans, cityCode, sunRiseStr, sunSetStr)
        }

        // currentTime is created before the two sun Calendars, which start at the same or a later
        // instant. If a sun time is empty or does not split into two parts, its Calendar keeps
        // that instant: an unparsed sunrise makes currentTime.after false and isDaytime false.
        val currentTime = Calendar.getInstance()
        val sunriseTime = Calendar.getInstance()
        val sunsetTime = Calendar.getInstance()

        if (!TextUtils.isEmpty(sunRiseStr)) {
            sunriseText!!.setText(sunRiseStr)
            val strs = sunRiseStr.split(StringDecoder.decode(""))
            if (strs.size == 2) {
                // Non-numeric parts make toInt throw NumberFormatException, which is not caught
                // here and leaves updateHourlyForecast before voiceStatusMap is written.
                val hours = strs[0].toInt()
                val minutes = strs[1].toInt()
                sunriseTime.set(Calendar.HOUR_OF_DAY, hours)
                sunriseTime.set(Calendar.MINUTE, minutes)
            }
        }

        if (!TextUtils.isEmpty(sunSetStr)) {
            sunsetText!!.setText(sunSetStr)
            val strs = sunSetStr.split(StringDecoder.decode(""))
            if (strs.size == 2) {
                val hours = strs[0].toInt()
                val minutes = strs[1].toInt()
                sunsetTime.set(Calendar.HOUR_OF_DAY, hours)
                sunsetTime.set(Calendar.MINUTE, minutes)
                // Extends the day by ten minutes: with sunset at 18:30 the window ends at 18:40,
                // so 18:35 still counts as day.
                sunsetTime.add(Calendar.MINUTE, 10)
            }
        }

        // 当前时间是否在日出与日落后10分钟之间
        val isDaytime = currentTime.after(sunriseTime) && currentTime.before(sunsetTime)
        // Stores true when it is night for this city; cityCode may be null and is used as the key
        // unchanged.
        AbConfig.voiceStatusMap.put(cityCode, !isDaytime)
        StringDecoder.decode("")
        StringDecoder.decode("") + sunriseTime.getTime() + StringDecoder.decode("") + sunsetTime.getTime() + StringDecoder.decode("") + !isDaytime
    }

    /**
     * Caches views from itemView and sets up the hourly RecyclerView as a horizontal list backed
     * by a new Weather24HourAdapter110607.
     */
    private fun initViews() {
        rainText = itemView.findViewById(R.id.tv_rain_text)
        rainIcon = itemView.findViewById(R.id.iv_rain_img)
        tomorrowLayout = itemView.findViewById(R.id.ll_calculate_tomorrow)
        sunsetText = itemView.findViewById(R.id.tv_sunset)
        sunriseText = itemView.findViewById(R.id.tv_sunrise)
        val seekBar = itemView.findViewById<CustomSeekBar>(R.id.seekbar)
        val morningText = itemView.findViewById<TextView>(R.id.tv_title_text_right)
        val airQualityImage = itemView.findViewById<ImageView>(R.id.iv_airQuality)
        val moreLayout = itemView.findViewById<LinearLayout>(R.id.cl_More)
        divider = itemView.findViewById(R.id.view)
        val satelliteLayout = itemView.findViewById<RelativeLayout>(R.id.rv_satellite_layout)
        val satelliteHorizontalLayout = itemView.findViewById<LinearLayout>(R.id.rv_satellite_horizontal_layout)
        val precisionText = itemView.findViewById<TextView>(R.id.tv_precision)
        val precisionAnimText = itemView.findViewById<RegularTextView>(R.id.tv_anim)
        val precisionText2 = itemView.findViewById<TextView>(R.id.tv_precision2)
        val precisionAnimText2 = itemView.findViewById<RegularTextView>(R.id.tv_anim2)
        recyclerView = itemView.findViewById(R.id.content_recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false)
        hourAdapter = Weather24HourAdapter110607()
        recyclerView?.adapter = hourAdapter
        // When scrolling settles, the exposure tracker resumes and flushes and one tracking event
        // is sent; rightward scrolls (positive dx) send a separate event, at most once per 1000
        // ms.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureTracker.resume()
                    ExposureTracker.flush()
                    AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx > 0) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastScrollTime > 1000) {
                        lastScrollTime = currentTime
                        AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                    }
                }
            }
        })
    }

    /**
     * Fills the yesterday, today and tomorrow columns from indexes 0, 1 and 2 of the 15-day list.
     * The size check requires at least four entries, so a three-entry list leaves the columns
     * unchanged.
     */
    @SuppressLint("")
    private fun updateThreeDayForecast(bean: WPageDataBean) {
        val forecastWeatherBeans = bean.forecast15DayWeathers?.forecast15DayWeathers
        if (forecastWeatherBeans != null && forecastWeatherBeans.size > 3) {
            val yesterdayData = bean.forecast15DayWeathers.forecast15DayWeathers[0]
            val todayData = bean.forecast15DayWeathers.forecast15DayWeathers[1]
            val tomorrowData = bean.forecast15DayWeathers.forecast15DayWeathers[2]
            val todayImageView = binding.todayWeatherImage
            val todayResourceId = WeatherDisplayMapper.getWeatherIcon(todayData.dayWeatherType, false)
            todayImageView.setImageResource(todayResourceId)
            val yesterdayImageView = binding.yesterdayWeatherImage
            val yesterdayResourceId = WeatherDisplayMapper.getWeatherIcon(yesterdayData.dayWeatherType, false)
            yesterdayImageView.setImageResource(yesterdayResourceId)
            val tomorrowImageView = binding.tomorrowWeatherImage
            val tomorrowResourceId = WeatherDisplayMapper.getWeatherIcon(tomorrowData.dayWeatherType, false)
            tomorrowImageView.setImageResource(tomorrowResourceId)

            // Day and night descriptions are shown once when equal and joined directly otherwise:
            // "Sunny" and "Cloudy" give "SunnyCloudy", "Sunny" and "Sunny" give "Sunny".
            val yesterdayDesc = if (yesterdayData.dayWeatherCustomDesc == yesterdayData.nightWeatherCustomDesc) yesterdayData.dayWeatherCustomDesc else yesterdayData.dayWeatherCustomDesc + "" + yesterdayData.nightWeatherCustomDesc
            val todayDesc = if (todayData.dayWeatherCustomDesc == todayData.nightWeatherCustomDesc) todayData.dayWeatherCustomDesc else todayData.dayWeatherCustomDesc + "" + todayData.nightWeatherCustomDesc
            val tomorrowDesc = if (tomorrowData.dayWeatherCustomDesc == tomorrowData.nightWeatherCustomDesc) tomorrowData.dayWeatherCustomDesc else tomorrowData.dayWeatherCustomDesc + "" + tomorrowData.nightWeatherCustomDesc

            binding.skyconDesc1Text.setText(yesterdayDesc)
            binding.skyconDesc2Text.setText(todayDesc)
            binding.skyconDesc3Text.setText(tomorrowDesc)
            // Selecting a TextView is what lets a marquee-ellipsized TextView scroll text that
            // does not fit.
            binding.skyconDesc1Text.setSelected(true)
            binding.skyconDesc2Text.setSelected(true)
            binding.skyconDesc3Text.setSelected(true)

            // Temperatures show as "min~max", for example min 12 and max 20 give "12~20".
            binding.temperature1Text.setText("${yesterdayData.temperature.min}~${yesterdayData.temperature.max}")
            binding.temperature2Text.setText("${todayData.temperature.min}~${todayData.temperature.max}")
            binding.temperature3Text.setText("${tomorrowData.temperature.min}~${tomorrowData.temperature.max}")

            binding.skyconDesc1Text.setSelected(true)
            binding.skyconDesc2Text.setSelected(true)
            binding.skyconDesc3Text.setSelected(true)

            // Each column's air quality icon comes from that day's average AQI value.
            val yesterdayAqiIcon = AqiColorUtil.getAqiIcon(yesterdayData.getAqi().getAvgValue())
            binding.airQualityYesterdayImage.setImageResource(yesterdayAqiIcon)

            val todayAqiIcon = AqiColorUtil.getAqiIcon(todayData.getAqi().getAvgValue())
            binding.airQualityTodayImage.setImageResource(todayAqiIcon)

            val tomorrowAqiIcon = AqiColorUtil.getAqiIcon(tomorrowData.getAqi().getAvgValue())
            binding.airQualityTomorrowImage.setImageResource(tomorrowAqiIcon)
        }
    }

    /**
     * Switches the button to the playing state, initialises VoiceController with the application
     * context, picks the speaker from the current plan and starts playback through the model. The
     * progress callback is a no-op. The completion callback waits 500 ms, then stops the model,
     * restores the idle icon and text, shows the voice layout and asks VoiceController to release
     * after 1000 ms.
     */
    private fun playVoiceBroadcast(weatherBean: WPageDataBean) {
        MainThreadExecutor.post { showRealtimePlaying() }
        StringDecoder.decode("")
        StringDecoder.decode("")
        VoiceController.init(Utils.getApp())
        StringDecoder.decode("")
        StringDecoder.decode("")
        VoiceRouter.setSpeaker(VoicePlanModel.currentPlan())
        voicePlanModel.play({ _, _ -> }, {
            MainThreadExecutor.postDelayed({
                voicePlanModel.stopPlaying()
                binding.voicePlayingImage.setImageResource(R.drawable.ic_broadcast_110607)
                binding.voiceText.setText(StringDecoder.decode(""))
                binding.voiceLayout.visible()
                VoiceController.scheduleRelease(1000L)
            }, 500L)
        })
        // Set right after playback is requested, not when it finishes, so it is true even if
        // playback ends early.
        AbConfig.hasPlayedVoice = true
    }

    /**
     * The renderer reports a view or null: null hides both the notify container and rainLayout,
     * while a view replaces the container's children and shows both.
     */
    private fun loadWeatherChangeView(cityCode: String, weatherBean: WPageDataBean) {
        if (!isEnabled) return
        val flWeatherNotify = itemView.findViewById<FrameLayout>(R.id.fl_weather_notify)!!
        WeatherViewRender.render(flWeatherNotify, weatherBean, cityCode, true) { view ->
            if (view == null) {
                flWeatherNotify.gone()
                binding.rainLayout.gone()
            } else {
                // Clearing first keeps repeated binds from stacking one rendered view on top of
                // another.
                flWeatherNotify.removeAllViews()
                flWeatherNotify.addView(view)
                flWeatherNotify.visible()
                binding.rainLayout.visible()
            }
        }
    }

    @SuppressLint("")
    override fun bindData(bean: Any?, tag: String) {
        if (bean !is WPageDataBean) return
        val data: WPageDataBean = bean
        val realTimeWeatherData = data.realTimeWeather
        val todayData = data.forecast15DayWeathers?.forecast15DayWeathers?.getOrNull(1)
        this.temperature = realTimeWeatherData.temperature

        binding.temperatureText.setText(realTimeWeatherData.temperature)
        binding.skyconDescText.setText(realTimeWeatherData.weatherCustomDesc)
        binding.templateMaxText.setText(realTimeWeatherData.maxTemperature + StringDecoder.decode(""))
        binding.templateMinText.setText(realTimeWeatherData.minTemperature + StringDecoder.decode(""))

        val backgroundAnimation = binding.backgroundAnimation
        // The background animation is loaded from the weather icon name for the realtime weather
        // type, then started.
        backgroundAnimation.setAnimationFromUrl(WeatherDisplayMapper.getWeatherIconName(realTimeWeatherData.weatherType, false))
        binding.backgroundAnimation.playAnimation()
        binding.airQualityText.setText(WeatherDisplayMapper.getAqiLevel(realTimeWeatherData.aqiInt))

        // The float ad is requested only while its view is visible, ads are not hidden globally,
        // it has not been shown by this holder yet and the holder is enabled.
        if (binding.floatAdView.visibility == View.VISIBLE && !AbConfig.floatAdHidden && !adShown && isEnabled) {
            binding.floatAdView.showWithCallback(context as AppCompatActivity) { adShown = true }
        }

        updateWarningMarquee(data)
        updateThreeDayForecast(data)
        loadWeatherChangeView(mCityCode, data)
        voicePlanModel.loadCity(mCityCode)

        val forecast24HourWeatherBeans = data.forecast24HourWeather.forecast24HourWeathers
        // Overwrites the hourly entry for the current hour with the realtime values, so the list
        // agrees with the header. This changes the beans inside data before they go to the
        // adapter.
        forecast24HourWeatherBeans.forEach { curBean ->
            if (DateUtil.getHourString(curBean.date) == TextFormatter.getCurrentHour()) {
                curBean.setAqiValue(data.realTimeWeather.aqi)
                curBean.setTemperature(data.realTimeWeather.temperature)
                curBean.setWeatherType(data.realTimeWeather.weatherType)
                curBean.setWeatherCustomDesc(data.realTimeWeather.weatherCustomDesc)
                curBean.setWindLevel(data.realTimeWeather.windLevel)
                curBean.setWindDirection(data.realTimeWeather.windDirection)
                curBean.setVisibility(data.realTimeWeather.visibility)
                curBean.setPressure(data.realTimeWeather.pressure)
                curBean.setHumidity(data.realTimeWeather.humidity)
            }
        }

        // Sun times go to the card and are also saved through DateUtil for use elsewhere.
        updateHourlyForecast(mCityCode, forecast24HourWeatherBeans, data.realTimeWeather.sunriseTime, data.realTimeWeather.sunsetTime)
        DateUtil.saveSunTime(data.realTimeWeather.sunriseTime, data.realTimeWeather.sunsetTime)

        // Both views are made visible on every bind, which undoes the GONE that the final tip
        // branch can set on rainIcon.
        tomorrowLayout?.setVisibility(View.VISIBLE)
        rainIcon?.setVisibility(View.VISIBLE)

        // 根据24小时预报依次查找降水、恶劣天气、大风、空气污染，生成提示文案
        var minTemp = data.forecast24HourWeather.forecast24HourWeathers.firstOrNull()?.temperature ?: 0
        var maxTemp = data.forecast24HourWeather.forecast24HourWeathers.firstOrNull()?.temperature ?: 0
        // hour is the device's current hour of day, used to skip forecast entries that are already
        // past.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        var rainStart = ""
        var rainTitle = ""
        var rainEnd = ""
        var windDesc = ""
        var aqiText = ""
        var isTomorrow = false
        var nowStart = false
        // nowStart turns true at the entry whose hour equals now, and isTomorrow turns true once
        // at the first hour 0 after that. With now at 22 and entries 21, 22, 23, 0, 1: 21 is
        // skipped, 22 and 23 count, and 0 and 1 count with the tomorrow prefix.
        data.forecast24HourWeather.forecast24HourWeathers.forEach { curBean ->
            maxTemp = maxTemp.coerceAtLeast(curBean.temperature)
            minTemp = minTemp.coerceAtMost(curBean.temperature)
            val curHour = DateUtil.getHourString(curBean.date)
            val currentHour = Integer.parseInt(curHour)
            if (hour == currentHour) nowStart = true
            if (currentHour == 0 && !isTomorrow && nowStart) isTomorrow = true
            val tomorrowText = if (isTomorrow) StringDecoder.decode("") else ""
            // Once nowStart is set, later entries count even though their hour wraps below the
            // current one.
            if (currentHour >= hour || nowStart) {
                if (curBean.weatherType.contains(StringDecoder.decode("")) || curBean.weatherType.contains(StringDecoder.decode("")) || curBean.weatherType.contains(StringDecoder.decode(""))) {
                    // Only the first matching entry sets rainStart, with different wording when
                    // that entry is the current hour.
                    if (rainStart.isEmpty()) {
                        rainStart = if (hour == currentHour) StringDecoder.decode("") + curBean.weatherCustomDesc + "" else StringDecoder.decode("") + tomorrowText + currentHour + StringDecoder.decode("") + curBean.weatherCustomDesc + ""
                    }
                } else if (rainEnd.isEmpty() && rainStart.isNotEmpty()) {
                    // The first non-matching entry after rain began sets rainEnd once; later dry
                    // hours do not replace it.
                    val s = if (rainStart.contains(StringDecoder.decode(""))) StringDecoder.decode("") else StringDecoder.decode("")
                    rainEnd = StringDecoder.decode("") + tomorrowText + currentHour + StringDecoder.decode("") + s + ""
                }
                if (rainTitle.isEmpty() && (curBean.weatherType.contains(StringDecoder.decode("")) || curBean.weatherType.contains(StringDecoder.decode("")) || curBean.weatherType.contains(StringDecoder.decode("")) || curBean.weatherType.contains(StringDecoder.decode("")))) {
                    rainTitle = StringDecoder.decode("") + tomorrowText + currentHour + StringDecoder.decode("") + curBean.weatherCustomDesc + StringDecoder.decode("")
                }
                if (windDesc.isEmpty()) {
                    // The wind level has a decoded substring removed, is parsed as a Double and
                    // truncated, so "4.5" gives 4. Text that still is not numeric throws
                    // NumberFormatException out of bindData.
                    val windLevel = curBean.windLevel.replace(StringDecoder.decode(""), "").toDouble().toInt()
                    // Below 4 no text is made and later hours keep being checked. Levels 4 to 9
                    // have their own wording and 10 or more share the else wording.
                    if (windLevel >= 4) {
                        val description = when (windLevel) {
                            4 -> StringDecoder.decode("")
                            5 -> StringDecoder.decode("")
                            6 -> StringDecoder.decode("")
                            7 -> StringDecoder.decode("")
                            8 -> StringDecoder.decode("")
                            9 -> StringDecoder.decode("")
                            else -> StringDecoder.decode("")
                        }
                        windDesc = StringDecoder.decode("") + tomorrowText + currentHour + StringDecoder.decode("") + windLevel + StringDecoder.decode("") + description + StringDecoder.decode("")
                    }
                }
                // Strictly above 100: an AQI of exactly 100 gives no text.
                if (aqiText.isEmpty() && curBean.aqiValue > 100) {
                    aqiText = StringDecoder.decode("") + tomorrowText + currentHour + StringDecoder.decode("") + curBean.aqiDesc + StringDecoder.decode("")
                }
            }
        }
        // Only one tip is shown, chosen by priority: rain start, then rainTitle, wind, air
        // quality, a temperature spread above 10, and finally the plain range.
        var tipText = ""
        if (rainStart.isNotEmpty()) {
            tipText = rainStart + rainEnd + StringDecoder.decode("")
            rainIcon?.setImageResource(R.drawable.icon_listen_24hour_rain)
        } else if (rainTitle.isNotEmpty()) {
            rainIcon?.setImageResource(R.drawable.icon_listen_24hour_warning)
            tipText = rainTitle
        } else if (windDesc.isNotEmpty()) {
            rainIcon?.setImageResource(R.drawable.icon_listen_24hour_wind)
            tipText = windDesc
        } else if (aqiText.isNotEmpty()) {
            rainIcon?.setImageResource(R.drawable.icon_listen_24hour_air)
            tipText = aqiText
        } else if (maxTemp - minTemp > 10) {
            // Calendar.MONTH counts from zero, hence the +1. May through September report the
            // highest temperature and the first hour it occurs; other months report the lowest.
            val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            if (currentMonth >= 5 && currentMonth <= 9) {
                val forecast24HourWeatherBeans = data.forecast24HourWeather.forecast24HourWeathers
                var targetHour = 0
                for (bean in forecast24HourWeatherBeans) {
                    val curHour = DateUtil.getHourString(bean.date)
                    val i = Integer.parseInt(curHour)
                    if (maxTemp == bean.temperature) {
                        targetHour = i
                        break
                    }
                }
                tipText = StringDecoder.decode("") + maxTemp + StringDecoder.decode("") + targetHour + StringDecoder.decode("")
            } else {
                val forecast24HourWeatherBeans = data.forecast24HourWeather.forecast24HourWeathers
                var targetHour = 0
                for (bean in forecast24HourWeatherBeans) {
                    val curHour = DateUtil.getHourString(bean.date)
                    val i = Integer.parseInt(curHour)
                    if (minTemp == bean.temperature) {
                        targetHour = i
                        break
                    }
                }
                tipText = StringDecoder.decode("") + minTemp + StringDecoder.decode("") + targetHour + StringDecoder.decode("")
            }
            rainIcon?.setImageResource(R.drawable.icon_listen_24hour_warning)
        } else {
            // The fallback shows the range without an icon.
            tipText = StringDecoder.decode("") + maxTemp + StringDecoder.decode("") + minTemp + ""
            rainIcon?.setVisibility(View.GONE)
        }
        // Selected so the tip can scroll as a marquee when it is longer than the view.
        rainText?.setText(tipText)
        rainText?.setSelected(true)
    }

    /**
     * Forwards the pause to every attached child ViewHolder that is a BaseHolder. Children already
     * recycled off screen are not in getChildCount and get no call.
     */
    override fun onPause() {
        super.onPause()
        if (animator != null && animator!!.isRunning()) animator!!.pause()
        recyclerView?.let { recyclerView ->
            val childCount = recyclerView.getChildCount()
            for (i in 0 until childCount) {
                val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                if (holder is BaseHolder) holder.onPause()
            }
        }
    }

    /**
     * Mirrors onPause over the children attached at the moment onResume is called.
     */
    override fun onResume() {
        super.onResume()
        if (animator != null && CacheStore.getBoolean(StringDecoder.decode("")) && animator!!.isRunning()) animator!!.start()
        recyclerView?.let { recyclerView ->
            val childCount = recyclerView.getChildCount()
            for (i in 0 until childCount) {
                val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                if (holder is BaseHolder) holder.onResume()
            }
        }
    }
}
