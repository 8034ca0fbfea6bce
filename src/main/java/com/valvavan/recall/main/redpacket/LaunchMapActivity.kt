/*
 * Runs a launch screen that loads a splash ad and a second "plaque" ad side by side from onCreate,
 * then leaves through goToMainPage. The splash callbacks drive the flow: when the splash is shown,
 * a timer starts for the plaque, and closing, failure, dismissal or timeout of the splash all end
 * in goToMainPage(false). The plaque appears only after it has loaded and the timer has run out.
 * The flags plaqueLoaded and plaqueReady let whichever of those happens second call show. The back
 * icon and the system back key take goToMainPage(true) instead.
 */
package com.valvavan.recall.main.redpacket

import android.os.Bundle
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.telravik.tool.base.ext.onSingleClick
import com.valvavan.recall.R
import com.valvavan.recall.utils.Timer
import com.wedev.tools.activity.BaseActivity
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.AdLoader
import unnamed.AdTimeoutListener
import unnamed.CacheStore
import unnamed.Logger
import unnamed.ResultBus
import unnamed.RomChecks
import unnamed.StatusBarUtil
import unnamed.StringDecoder

@Route(path = "/external_recall/LaunchMapActivity")
class LaunchMapActivity : BaseActivity() {

    var splashAdId: String = StringDecoder.decode("")
        private set
    var plaqueAdId: String = StringDecoder.decode("")
        private set

    private var splashAdHandler: AdLoader? = null
    /**
     * The tap in initView shows the splash directly once this is true. Otherwise it sets
     * showSplashWhenLoaded, which onAdLoaded checks, so a tap before loading still shows the ad
     * later.
     */
    private var splashLoaded = false
    private var adDismissed = false
    private var showSplashWhenLoaded = false

    private var plaqueAdHandler: XYAdHandler? = null
    private var plaqueLoaded = false
    /**
     * This is set when the plaque timer finishes, so that a plaque loading after that point is
     * shown from onAdLoaded.
     */
    private var plaqueReady = false
    private var plaqueTimerJob: Job? = null

    private val scope = MainScope()

    fun initView() {
        // Show the splash ad now if it has loaded, otherwise as soon as it loads
        findViewById<LottieAnimationView>(R.id.lottie).onSingleClick {
            if (splashLoaded) splashAdHandler?.show(this@LaunchMapActivity)
            else showSplashWhenLoaded = true
        }
        findViewById<ImageView>(R.id.iv_back).onSingleClick { goToMainPage(true) }
    }

    private fun startPlaqueTimer() {
        scope.launch {
            // startPlaqueTimer runs only from the splash's onAdShow, so the countdown of 9 starts
            // when the splash is actually on screen. The tick callback only logs each value.
            plaqueTimerJob = Timer.startTimer(
                9,
                this, {
                    Logger.log(StringDecoder.decode(""), it)
                }
            ) {
                // The plaque ad is shown once it has loaded and the timer has run out
                if (plaqueLoaded && !isFinishing && !isDestroyed) {
                    StringDecoder.decode("")
                    // This shows on the current top activity rather than on this one, so the
                    // plaque can appear on whatever screen is in front when the timer ends.
                    plaqueAdHandler?.show(ActivityUtils.getTopActivity())
                }
                StringDecoder.decode("")
                // This is set whether or not the plaque has loaded. For example, a load arriving
                // after the timer sees plaqueReady true and shows the plaque itself.
                plaqueReady = true
            }
        }
    }

    fun loadPlaqueAd() {
        Logger.log(StringDecoder.decode(""), plaqueAdId)
        AdConfig().run {
            plaqueAdHandler = XYAdHandler(this@LaunchMapActivity,
                XYAdRequest(plaqueAdId),
                this,
                object : AdCallback() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Logger.log(StringDecoder.decode(""), plaqueAdId)
                        // This is the other half of the timer handshake. If the plaque loads
                        // before the timer ends, only plaqueLoaded is set and the timer block
                        // shows it.
                        if (plaqueReady && !isFinishing && !isDestroyed) {
                            plaqueAdHandler?.show(this@LaunchMapActivity)
                        }
                        plaqueLoaded = true
                    }

                })
            plaqueAdHandler?.load()
        }

    }

    fun loadSplashAd() {
        // The splash ID is chosen between two encoded values by the RomChecks flag before any
        // request is built.
        splashAdId = StringDecoder.decode(if (RomChecks.isSelectedByPropertyFlag()) "" else "")

        Logger.log(StringDecoder.decode(""), splashAdId)
        AdConfig().run {
            splashAdHandler = AdLoader(this@LaunchMapActivity,
                XYAdRequest(splashAdId),
                this,
                object : AdCallback() {
                    // This is the only call site of startPlaqueTimer.
                    override fun onAdShow() {
                        super.onAdShow()
                        startPlaqueTimer()
                    }

                    // Close, failure, dismissal and timeout all lead to goToMainPage(false), so
                    // several of them firing means several calls.
                    override fun onAdClosed() {
                        super.onAdClosed()
                        Logger.log(StringDecoder.decode(""), splashAdId)
                        adDismissed = true
                        goToMainPage(false)
                    }

                    override fun onAdFailed(reason: String?) {
                        super.onAdFailed(reason)
                        Logger.log(StringDecoder.decode(""), splashAdId)
                        adDismissed = true
                        goToMainPage(false)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Logger.log(StringDecoder.decode(""), splashAdId)
                        splashLoaded = true
                        if (showSplashWhenLoaded) {
                            splashAdHandler?.show(this@LaunchMapActivity)
                        }
                    }

                    override fun onAdDismissed() {
                        super.onAdDismissed()
                        adDismissed = true
                        goToMainPage(false)
                    }

                })
            // The timeout takes the same exit as a failure, so a slow splash does not hold the
            // screen.
            splashAdHandler?.setTimeoutListener(object : AdTimeoutListener {
                override fun onTimeout() {
                    Logger.log(StringDecoder.decode(""), splashAdId)
                    adDismissed = true
                    goToMainPage(false)
                }
            })
        }
    }

    private fun goToMainPage(backPress: Boolean) {
        if (backPress) {
            // false is stored when the user backs out, and true when the exit comes from the
            // splash flow.
            CacheStore.put(StringDecoder.decode(""), false)
        } else {
            CacheStore.put(StringDecoder.decode(""), true)
        }
        // Navigation waits until ResultBus invokes this block. The block then opens the route and
        // finishes this activity along with those above it.
        ResultBus.register {
            // This check stops a repeated callback from navigating again once the activity is
            // finishing.
            if (!isFinishing && !isDestroyed) {
                StringDecoder.decode("")
                Logger.log(StringDecoder.decode(""), it)
                ARouter.getInstance().build(StringDecoder.decode("")).navigation()
                ActivityUtils.finishToActivity(this@LaunchMapActivity, true)
            }
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity directly and always goes
        // through the same route.
        goToMainPage(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this, false)
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_launch_map)
        initView()
        loadSplashAd()
        loadPlaqueAd()
    }
}
