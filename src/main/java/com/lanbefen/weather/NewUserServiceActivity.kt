/*
 * Runs a new-user start screen: a looping background video plays while two ads load, and then the
 * app routes onward. initView wires three click targets, starts the player, requests both ads and
 * arms a 5-second timeout. Either the layoutLocation click or the timeout shows the first ad, or
 * defers the show until that ad loads. The other two clicks route at once. isRoutingCalled lets
 * only the first of these triggers act. Once the first ad is shown, a nine-step countdown runs,
 * and the second ad is shown when both the countdown and its load are done, in whichever order
 * they finish.
 */
package com.lanbefen.weather

import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.base.ext.onClick
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.wedev.tools.utils.Timer
import com.lanbefen.weather.databinding.ActivityNewUserServiceBinding
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AbConfig
import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.CacheStore
import unnamed.AnalyticsTracker
import unnamed.MainThreadExecutor
import unnamed.StatusBarUtil
import unnamed.StatusChecker
import unnamed.StringDecoder

/**
 * Registered with ARouter, so other screens can open this activity by this path string rather than
 * by class.
 */
@Route(path = "/weather/NewUserStartUpActivity")
class NewUserServiceActivity : AbstractActivity<ActivityNewUserServiceBinding>() {

    /**
     * Holds the countdown Job started in startPlaqueTimer; it is assigned from inside the launched
     * coroutine.
     */
    private var plaqueTimer: Job? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Loaded in loadInfoFlowAd and shown by a click, by the timeout or by its own onAdLoaded when
     * a show was deferred.
     */
    private var firstAdHandler: XYAdHandler? = null
    /**
     * Loaded in loadPlaqueAd and shown only after the countdown that follows the first ad's
     * display.
     */
    private var secondAdHandler: XYAdHandler? = null

    private var dataSourceFactory: DefaultDataSourceFactory? = null
    /**
     * Set when a show was requested before the first ad loaded, so onAdLoaded can honour that
     * request instead of losing it.
     */
    private var showAdWhenLoaded = false
    private var isFirstAdLoaded = false
    private var isSecondAdLoaded = false
    /**
     * Set by whichever comes first: the timeout or any of the three clicks. Every later trigger
     * returns early.
     */
    private var isRoutingCalled = false
    private var isTopAdClosed = false
    /**
     * Becomes true when the countdown ends, so a second ad that loads after that point shows
     * straight away from its onAdLoaded.
     */
    private var hasPlaqueReady = false
    private var mediaSource: MediaSource? = null
    var InfoFlowAdUnitId: String = StringDecoder.decode("")
    var InfoFlowAdUnitId_mars: String = StringDecoder.decode("")
    private val coroutineScope: CoroutineScope =
        MainScope()

    /**
     * Schedules the automatic advance 5000 ms after initView on the main thread, in case the user
     * taps nothing.
     */
    private fun initJumpTime() {
        MainThreadExecutor.postDelayed(
            {
                onJumpTimeOut()
            }, 5000
        )
    }


    /**
     * Does the same as the layoutLocation click: it shows the first ad if it is loaded, otherwise
     * it queues the show for onAdLoaded.
     */
    private fun onJumpTimeOut() {
        if (!isRoutingCalled) {
            if (isFirstAdLoaded) {
                firstAdHandler?.show(this)
            } else {
                showAdWhenLoaded = true
            }
            isRoutingCalled = true
        }

    }

    private fun initPlayer() {
        dataSourceFactory = DefaultDataSourceFactory(
            Utils.getApp(), Util.getUserAgent(
                this, StringDecoder.decode("")
            )
        )

        // Stops and releases any earlier player before a new one is built, so a repeated call does
        // not leave the old instance holding resources.
        player?.let {
            it.stop()
            it.release()
            player = null
        }

        // The renderer mode prefers extension renderers over the platform ones when both can
        // decode the stream.
        player = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER))
            .build()

        mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory!!).createMediaSource(Uri.parse(StringDecoder.decode("")))

        binding.playerView.visibility = View.VISIBLE
        binding.playerView.player = player
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        player?.repeatMode = Player.REPEAT_MODE_ALL
        binding.playerView.setUseController(false)
        player?.playWhenReady = true
        // On STATE_ENDED the player is released and nulled, which turns the calls in onDestroy
        // into no-ops.
        player?.addAnalyticsListener(object : AnalyticsListener {
            override fun onPlayerStateChanged(
                eventTime: AnalyticsListener.EventTime,
                playWhenReady: Boolean,
                playbackState: Int
            ) {
                super.onPlayerStateChanged(eventTime, playWhenReady, playbackState)
                if (Player.STATE_ENDED == playbackState) {
                    player?.stop()
                    player?.release()
                    player = null
                }
            }
        })
        // Preparing starts the load; because playWhenReady is already true, playback begins as
        // soon as enough data is buffered.
        player?.run { prepare(mediaSource!!) }
    }

    override fun onDestroy() {
        player?.stop()
        player?.release()
        // Cancelling the scope stops a running countdown, so its onFinish cannot show the second
        // ad after this screen is gone.
        coroutineScope.cancel()

        super.onDestroy()
    }


    override fun createViewBinding(inflater: LayoutInflater): ActivityNewUserServiceBinding {
        return ActivityNewUserServiceBinding.inflate(inflater)
    }

    private fun loadInfoFlowAd() {
        StringDecoder.decode("") + InfoFlowAdUnitId
        val adConfig = AdConfig()

        val request = XYAdRequest(InfoFlowAdUnitId)
        firstAdHandler = XYAdHandler(this, request, adConfig, object : AdCallback() {
            override fun onAdShowed() {
                super.onAdShowed()
                // Displaying the first ad starts the countdown that leads to the second ad.
                startPlaqueTimer()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                StringDecoder.decode("") + InfoFlowAdUnitId
                isFirstAdLoaded = true
                if (showAdWhenLoaded) {
                    firstAdHandler?.show(this@NewUserServiceActivity)
                }
            }

            // Finishing, closing and failing all route with false, so the user moves on even when
            // the first ad never appears.
            override fun onAdFinished() {
                super.onAdFinished()
                isTopAdClosed = true
                goToMainPage(false)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                StringDecoder.decode("") + InfoFlowAdUnitId
                isTopAdClosed = true
                goToMainPage(false)
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                StringDecoder.decode("") + InfoFlowAdUnitId
                isTopAdClosed = true
                goToMainPage(false)
            }
        })
        firstAdHandler?.load()
    }

    private fun loadPlaqueAd() {
        StringDecoder.decode("") + InfoFlowAdUnitId
        val adConfig = AdConfig()

        val request = XYAdRequest(InfoFlowAdUnitId_mars)
        secondAdHandler = XYAdHandler(this, request, adConfig, object : AdCallback() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                StringDecoder.decode("") + InfoFlowAdUnitId_mars
                // Before the countdown ends this only records the load, and the countdown's
                // onFinish shows the ad later. After it ends, the ad is shown here at once, unless
                // the activity is finishing or destroyed.
                if (hasPlaqueReady && !isFinishing && !isDestroyed) {
                    secondAdHandler?.show(this@NewUserServiceActivity)
                }

                isSecondAdLoaded = true

            }
        })
        secondAdHandler?.load()
    }

    /**
     * Called with true from the two skip clicks and with false after the first ad. It stores the
     * matching boolean in CacheStore before navigating.
     */
    private fun goToMainPage(isTargetPageJump: Boolean) {
        if (isTargetPageJump) {
            CacheStore.putBoolean(StringDecoder.decode(""), false)
        } else {
            CacheStore.putBoolean(StringDecoder.decode(""), true)
        }

        // Navigation waits for the StatusChecker callback. Then it opens the target route and
        // finishes activities down to and including this one.
        StatusChecker.check { result ->
            StringDecoder.decode("")
            StringDecoder.decode("") + result
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
            ActivityUtils.finishToActivity(this, true)
        }
    }

    override fun initView() {
        AbConfig.enabled = false

        StatusBarUtil.setup(this, true)

        // Shows the first ad rather than routing directly; routing happens later, from the ad's
        // close, finish or fail callback.
        binding.layoutLocation.onClick {
            if (isRoutingCalled)
                return@onClick

            isRoutingCalled = true
            if (isFirstAdLoaded) {
                firstAdHandler?.show(this)
            } else {
                showAdWhenLoaded = true
            }
        }

        // Skip path: routes immediately with true and records an analytics event.
        binding.tvToMainPage.onClick {
            if (isRoutingCalled)
                return@onClick

            isRoutingCalled = true
            goToMainPage(true)

            AnalyticsTracker.track(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
            )
        }

        // Same as the skip text: routes with true and tracks an event.
        binding.ivBack.onClick {
            if (isRoutingCalled)
                return@onClick

            isRoutingCalled = true
            goToMainPage(true)

            AnalyticsTracker.track(
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
            )
        }

        CacheStore.putBoolean(StringDecoder.decode(""), true)

        AnalyticsTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

        // The player starts first, then both ad loads run side by side. The timeout is armed last,
        // so its 5 seconds count from after these requests.
        initPlayer()
        loadInfoFlowAd()
        loadPlaqueAd()

        initJumpTime()
    }

    override fun initData() {
    }


    /**
     * The override is empty and does not call super, so the back key does nothing on this screen.
     * Leaving goes through a click, the timeout or the ad callbacks.
     */
    override fun onBackPressed() {
    }


    /**
     * Launched on the main scope and counts nine steps. onFinish shows the second ad only if it
     * has loaded and this activity is still alive. hasPlaqueReady is set either way, so a later
     * load shows it from onAdLoaded.
     */
    private fun startPlaqueTimer() {
        coroutineScope.launch {
            plaqueTimer = Timer.countDown(
                9, this, {
                    StringDecoder.decode("") + it
                }, onFinish = {
                    if (isSecondAdLoaded && !isFinishing && !isDestroyed) {
                        StringDecoder.decode("")
                        // Shows the ad on whatever activity is currently on top, not necessarily
                        // this one.
                        secondAdHandler?.show(ActivityUtils.getTopActivity())
                    }
                    StringDecoder.decode("")
                    hasPlaqueReady = true
                }
            )
        }
    }

}
