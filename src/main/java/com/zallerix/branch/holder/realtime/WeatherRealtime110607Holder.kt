/*
 * Fills a realtime weather card inside a list item and wires its voice, radar, temperature-detail
 * and feedback taps. The constructor hooks live data and event-bus observers: some hide the float
 * ad, one stops voice playback, and one stores page data from voicePlanModel. bindData paints
 * current conditions, the three-day strip, the warning marquee and the weather-change view, then
 * calls requestPageData. That request's result comes back through pageDataLiveData, which sets
 * pageData for the voice tap. When position is -1, enabled turns false, which turns off taps, ad
 * loading, page-data storage and the change view.
 */
package com.zallerix.branch.holder.realtime

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.ext.gone
import com.telravik.tool.base.ext.invisible
import com.telravik.tool.base.ext.onClick
import com.telravik.tool.base.ext.visible
import com.zallerix.branch.R
import com.zallerix.branch.databinding.WeatherRealtimeHolder110067Binding
import com.wedev.tools.bean.WEarlyWarningBean
import com.wedev.tools.bean.WPageDataBean
import com.wedev.tools.holder.BaseHolder
import com.wedev.tools.view.UPMarqueeView
import com.lanbefen.weather.dialog.EarlyWarningDialog
import com.lanbefen.weather.holder.realtime.weather_change.WeatherViewRender
import com.lanbefen.weather.viewmodel.VoicePlanModel
import unnamed.AbConfig
import unnamed.AqiColorUtil
import unnamed.DeviceState
import unnamed.EventBus
import unnamed.AnalyticsTracker
import unnamed.MainThreadExecutor
import unnamed.RemoteConfig
import unnamed.StringDecoder
import unnamed.VoiceBroadcastManager
import unnamed.VoicePlayerSetup
import unnamed.VoiceQueue
import unnamed.WarningUtil
import unnamed.WeatherDataStore
import unnamed.WeatherDisplayMapper

/**
 * The layout is inflated against parent without attaching, as list holders require. context is
 * cast to AppCompatActivity and LifecycleOwner in several places, so a context that is not an
 * AppCompatActivity throws ClassCastException during construction.
 */
class WeatherRealtime110607Holder(private val context: Context, val cityCode: String, val cityName: String, fragmentManager: FragmentManager, parent: ViewGroup, position: Int) : BaseHolder(LayoutInflater.from(context).inflate(R.layout.weather_realtime_holder_110067, parent, false)) {

    private val binding: WeatherRealtimeHolder110067Binding =
        WeatherRealtimeHolder110067Binding.bind(itemView)

    // position 为 -1 时关闭点击与语音播报
    private var enabled = true
    /**
     * The model is scoped to the host activity and is used for both playback control and page-data
     * requests.
     */
    private val voicePlanModel: VoicePlanModel = VoicePlanModel(context as AppCompatActivity)

    /**
     * Time of the last accepted warning click, read and updated only by onWarningItemClick for its
     * 500 ms debounce.
     */
    private var lastClickTime: Long = 0
    /**
     * Set only by the pageDataLiveData observer while enabled; while it is still null, the voice
     * tap plays nothing.
     */
    private var pageData: WPageDataBean? = null
    /**
     * Becomes true in the loadAd callback, so later bindData calls do not load the float ad again.
     */
    private var adShown = false

    init {

        if (position == -1) {
            enabled = false
        }

        // These three observers only ever hide the float ad when remote config disables it;
        // nothing here makes it visible again.
        WeatherDataStore.memberLiveData.observe(context as AppCompatActivity) {
            if (!RemoteConfig.isFloatAdShown()) {
                binding.floatAdView.gone()
            }
        }
        WeatherDataStore.weatherMapLiveData.observe(context as LifecycleOwner) { map ->
            if (!RemoteConfig.isFloatAdShown()) {
                binding.floatAdView.gone()
            }
        }

        EventBus.observe<String>(StringDecoder.decode(""), context as LifecycleOwner) {
            if (!RemoteConfig.isFloatAdShown()) {
                binding.floatAdView.gone()
            }
        }

        // Stops any running broadcast from outside the card and restores the idle broadcast icon.
        EventBus.observe<String>(StringDecoder.decode(""), context as LifecycleOwner) {
            VoiceBroadcastManager.stop()
            voicePlanModel.stopVoice()
            binding.voicePlayingImage.setImageResource(R.drawable.ic_broadcast_110607)
        }

        if (enabled) {
            // The tap first prepares the voice player when the user is not logged in. After that,
            // one branch toggles playback and the other opens a routed page.
            binding.voiceLayout.onClick {
                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                if (!DeviceState.isLogin()) {
                    VoicePlayerSetup.prepareVoice()
                    VoicePlayerSetup.loadVoiceResources()
                    VoicePlayerSetup.connect()
                }
                // Playback is toggled only when the user id matches and the user is logged in;
                // every other case navigates instead.
                if (DeviceState.getUserId().equals(StringDecoder.decode("")) && DeviceState.isLogin()) {
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    if (VoiceBroadcastManager.isPlaying()) {
                        //取消播放
                        VoiceBroadcastManager.stop()
                        voicePlanModel.stopVoice()
                        binding.voicePlayingImage.setImageResource(R.drawable.ic_broadcast_110607)
                        binding.voiceText.text = StringDecoder.decode("")
                        // Returning here keeps a stop tap from falling through and starting
                        // playback again.
                        return@onClick
                    }

                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    pageData?.let { playVoice(it) }
                } else {
                    ARouter.getInstance().build(StringDecoder.decode("")).navigation()
                }
            }

            binding.radarImage.onClick {
                AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode("")).navigation()
            }

            binding.temperatureText.onClick {
                ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), cityName).withString(StringDecoder.decode(""), cityCode).withString(StringDecoder.decode(""), StringDecoder.decode("")).withString(StringDecoder.decode(""), StringDecoder.decode("")).withInt(StringDecoder.decode(""), 1).navigation()
            }

            binding.weatherFeedbackLayout.onClick {
                // The feedback page gets the temperature as an Int. An empty value, as before the
                // first bind, skips navigation. Text that is not an integer, such as "23.5", makes
                // parseInt throw, and the catch swallows it, so no page opens.
                if (!TextUtils.isEmpty(temperature)) {
                    try {
                        ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""), Integer.parseInt(temperature)).navigation()
                    } catch (e: Exception) {
                        StringDecoder.decode("") + e.message
                    }
                }
            }
        }

        voicePlanModel.pageDataLiveData.observe(context as LifecycleOwner) { pageDataBean ->
            StringDecoder.decode("")
            StringDecoder.decode("")
            // A disabled card ignores page data, so pageData stays null and no voice plan is
            // loaded.
            if (!enabled) {
                return@observe
            }
            pageData = pageDataBean
            voicePlanModel.loadVoicePlan()
        }
    }

    /**
     * Latest realtime temperature text from bindData. It can be read from outside but is written
     * only here, and the feedback tap parses it.
     */
    var temperature = ""
        private set


    @SuppressLint("")
    override fun bindData(data: Any?, type: String) {

        // Any other data type is ignored, and type is not used.
        if (data is WPageDataBean) {

            val weatherData = data.realTimeWeather

            val todayForecast = data.forecast15DayWeathers?.forecast15DayWeathers?.getOrNull(1)

            temperature = weatherData.temperature

            binding.temperatureText.setText(weatherData.temperature)

            //详情
            binding.skyconDescText.setText(weatherData.weatherCustomDesc)

            //最高气温 和 最低气温
            binding.templateMaxText.setText(weatherData.maxTemperature + StringDecoder.decode(""))
            binding.templateMinText.setText(weatherData.minTemperature + StringDecoder.decode(""))

            //卡通图标
            binding.backgroundAnimation.setAnimationFromUrl(WeatherDisplayMapper.getWeatherIconName(weatherData.weatherType, false))
            binding.backgroundAnimation.playAnimation()

            //空气质量
            binding.airQualityText.setText(WeatherDisplayMapper.getAqiLevel(weatherData.aqiInt))

            // The ad loads only if the view is still visible, the AB flag does not block it, it
            // has not loaded yet and the card is enabled.
            if (binding.floatAdView.getVisibility() == View.VISIBLE && !AbConfig.floatAdBlocked && !adShown && enabled) {
                binding.floatAdView.loadAd(context as AppCompatActivity) {
                    adShown = true
                }
            }

            //预警Marquee
            loadWarningMarquee(data)

            //三天的天气
            bindForecast(data)

            loadWeatherChangeView(cityCode, data)

            // This is called last on every bind. The answer comes back through the
            // pageDataLiveData observer, which stores pageData and loads the voice plan.
            voicePlanModel.requestPageData(cityCode)
        }
    }

    private fun playVoice(pageBean: WPageDataBean) {
        // The icon is switched to its playing state on the main thread before playback starts. The
        // manager is prepared with the application context, not the activity.
        MainThreadExecutor.post { resetVoiceView() }

        StringDecoder.decode("")
        StringDecoder.decode("")

        val app = Utils.getApp()
        VoiceBroadcastManager.prepare(app)

        StringDecoder.decode("")
        StringDecoder.decode("")


        // The playlist is fetched from VoicePlanModel's static getPlayList, not from pageBean,
        // which this method does not read.
        VoiceQueue.enqueue(VoicePlanModel.getPlayList())

        // The first callback ignores both of its arguments. The second one waits 500 ms, then
        // stops the voice, restores the idle icon and text, shows the voice layout and calls
        // resetDelay with 1000.
        voicePlanModel.startPlay({ _, _ ->

        }) {
            MainThreadExecutor.postDelayed({
                voicePlanModel.stopVoice()
                //图标也要变化  ic_broadcast_110607
                binding.voicePlayingImage.setImageResource(R.drawable.ic_broadcast_110607)
                binding.voiceText.text = StringDecoder.decode("")

                binding.voiceLayout.visible()

                VoiceBroadcastManager.resetDelay(1000)
            }, 500)
        }
        /**
         * 语音广播播放过
         */
        AbConfig.voicePlayed = true
    }


    @SuppressLint("")
    private fun bindForecast(weatherData: WPageDataBean) {
        val forecastList = weatherData.forecast15DayWeathers?.forecast15DayWeathers
        // The strip needs at least four entries. With three or fewer it keeps its previous
        // content. Indices 0, 1 and 2 are read as yesterday, today and tomorrow.
        if (forecastList == null || forecastList.size <= 3) {
            return
        }
        val yesterday = weatherData.forecast15DayWeathers.forecast15DayWeathers.get(0)
        val today = weatherData.forecast15DayWeathers.forecast15DayWeathers.get(1)
        val tomorrow = weatherData.forecast15DayWeathers.forecast15DayWeathers.get(2)

        binding.todayWeatherImage.setImageResource(WeatherDisplayMapper.getWeatherIcon(today.dayWeatherType, false))
        binding.yesterdayWeatherImage.setImageResource(WeatherDisplayMapper.getWeatherIcon(yesterday.dayWeatherType, false))
        binding.tomorrowWeatherImage.setImageResource(WeatherDisplayMapper.getWeatherIcon(tomorrow.dayWeatherType, false))

        // A day whose daytime and nighttime descriptions are equal shows the text once; otherwise
        // the daytime text is followed by the nighttime text.
        val skyconDesc1 =
            if (yesterday.dayWeatherCustomDesc == yesterday.nightWeatherCustomDesc) yesterday.dayWeatherCustomDesc else yesterday.dayWeatherCustomDesc + "" + yesterday.nightWeatherCustomDesc
        val skyconDesc2 =
            if (today.dayWeatherCustomDesc == today.nightWeatherCustomDesc) today.dayWeatherCustomDesc else today.dayWeatherCustomDesc + "" + today.nightWeatherCustomDesc
        val skyconDesc3 =
            if (tomorrow.dayWeatherCustomDesc == tomorrow.nightWeatherCustomDesc) tomorrow.dayWeatherCustomDesc else tomorrow.dayWeatherCustomDesc + "" + tomorrow.nightWeatherCustomDesc

        binding.skyconDesc1Text.text = skyconDesc1
        binding.skyconDesc2Text.text = skyconDesc2
        binding.skyconDesc3Text.text = skyconDesc3

        // Selecting the text views lets them scroll as a marquee when the layout enables it.
        binding.skyconDesc1Text.setSelected(true)
        binding.skyconDesc2Text.setSelected(true)
        binding.skyconDesc3Text.setSelected(true)


        // Built as min~max, so a minimum of 18 and a maximum of 26 gives "18~26".
        binding.temperature1Text.text = "${yesterday.temperature.min}~${yesterday.temperature.max}"
        binding.temperature2Text.text = "${today.temperature.min}~${today.temperature.max}"
        binding.temperature3Text.text = "${tomorrow.temperature.min}~${tomorrow.temperature.max}"

        binding.skyconDesc1Text.setSelected(true)
        binding.skyconDesc2Text.setSelected(true)
        binding.skyconDesc3Text.setSelected(true)


        binding.airQualityYesterdayImage.setImageResource(AqiColorUtil.getAqiIcon(yesterday.aqi.avgValue))
        binding.airQualityTodayImage.setImageResource(AqiColorUtil.getAqiIcon(today.aqi.avgValue))
        binding.airQualityTomorrowImage.setImageResource(AqiColorUtil.getAqiIcon(tomorrow.aqi.avgValue))
    }


    /**
     * 显示预警信息
     */
    private fun loadWarningMarquee(weatherData: WPageDataBean) {
        // The non-null assertions throw if the layout lacks either id.
        val marqueeLayout = itemView.findViewById<FrameLayout>(R.id.fl_marquee_view)!!
        val marqueeView = itemView.findViewById<UPMarqueeView>(R.id.marquee_view)!!
        marqueeView.setFlipInterval(1000000000)
        val views = ArrayList<View>()
        val earlyWarningWeathers: List<WEarlyWarningBean> = weatherData.earlyWarningWeathers
        // Each warning gets its own inflated row. An empty list gives no rows, and the frame is
        // then made invisible further down.
        for (warning in earlyWarningWeathers) {
            val itemView =
                LayoutInflater.from(marqueeView.getContext()).inflate(R.layout.weather_realtime_warning_layout_110607, marqueeView, false)
            val imageView = itemView.findViewById<ImageView>(R.id.iv_weather_warning)!!
            val weatherWarning = itemView.findViewById<TextView>(R.id.tv_weatherWarning)!!
            val title = WarningUtil.getWarningTitle(warning.code)
            WarningUtil.getWarningLevel(warning.code)
            weatherWarning.text = title + StringDecoder.decode("")
            if (warning.code.contains(StringDecoder.decode(""))
                || warning.code.contains(StringDecoder.decode(""))
                || warning.code.contains(StringDecoder.decode(""))
                || warning.code.contains(StringDecoder.decode(""))
                || warning.code.contains(StringDecoder.decode(""))
            ) {
            }
            // The icon's asset name uses the first two characters of the warning code. A code
            // shorter than two characters, or an asset that does not exist, throws. The catch
            // swallows it, so the row is still added without an image.
            try {
                val inputStream = marqueeView.getContext().getAssets()
                    .open(StringDecoder.decode("") + warning.code.substring(0, 2) + StringDecoder.decode(""))
                val svgDrawable = inputStream.use { Drawable.createFromStream(it, null) }
                imageView.setImageDrawable(svgDrawable)
            } catch (e: Exception) {
                StringDecoder.decode("") + e.message
            }
            views.add(itemView)
        }
        marqueeView.setViews(views)
        // The click position indexes into the list captured at this bind, so rows and list entries
        // line up.
        marqueeView.setOnItemClickListener { position, view ->
            onWarningItemClick(earlyWarningWeathers, position, view)
        }
        // invisible rather than gone, so the empty marquee still takes up its space.
        if (views.isEmpty()) {
            marqueeLayout.invisible()
        } else {
            marqueeLayout.visible()
        }
    }

    private fun onWarningItemClick(earlyWarningWeathers: List<WEarlyWarningBean>, position: Int, view: View?) {

        val currentTime = System.currentTimeMillis()
        val diff = currentTime - lastClickTime
        // Clicks within 500 ms of the last accepted one are dropped, and a dropped click does not
        // move lastClickTime. For example, accepted clicks at 1000 and 1300 give a difference of
        // 300, so the second is ignored.
        if (diff > 500) {
            lastClickTime = currentTime
            val warning = earlyWarningWeathers[position]
            // The dialog is attached to the current top activity rather than to the holder's
            // context.
            EarlyWarningDialog(ActivityUtils.getTopActivity(), warning).show()
        }
    }

    /**
     * 加载天气变化数据
     */
    private fun loadWeatherChangeView(cityCode: String, pageBean: WPageDataBean) {
        // A disabled card skips rendering, so the notify frame and rain layout keep whatever state
        // they had.
        if (!enabled) {
            return
        }
        val weatherNotifyLayout = itemView.findViewById<FrameLayout>(R.id.fl_weather_notify)!!
        // The renderer hands back a view or null. Null hides both the notify frame and the rain
        // layout. A view replaces the frame's previous children and shows both.
        WeatherViewRender.renderWeatherChange(weatherNotifyLayout, pageBean, cityCode, true) { view ->
            if (view == null) {
                weatherNotifyLayout.gone()
                binding.rainLayout.gone()
            } else {
                weatherNotifyLayout.removeAllViews()
                weatherNotifyLayout.addView(view)
                weatherNotifyLayout.visible()
                binding.rainLayout.visible()
            }
        }
    }

    private fun resetVoiceView() {
        // Playing-state icon, posted by playVoice. The completion callback or a stop later
        // restores the idle icon.
        binding.voicePlayingImage.setImageResource(R.drawable.ic_real_time_playing)
        binding.voicePlayingImage.visible()
        binding.voiceText.text = StringDecoder.decode("")
    }

}
