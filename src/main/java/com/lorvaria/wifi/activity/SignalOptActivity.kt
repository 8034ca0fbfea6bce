/*
 * Runs a timed loading screen with progress text, a looping animation and a four-item list, then
 * swaps to one of two finish pages. When the user closes or backs out of the finish page, it loads
 * an ad and restarts into the splash activity. Control flows from initData through the adapter's
 * loading callback to showResult, then from onCloseClick or onBackPressed to loadAd, whose ad
 * callbacks call finishToSplash. The resultShown flag, set only in showResult, gates the back
 * button, and adHandler, created once, stops repeat presses from starting a second ad load.
 */
package com.lorvaria.wifi.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.base.ext.gone
import com.lorvaria.cleaner.activity.ByeSplashActivity
import com.lorvaria.cleaner.databinding.ActivityWifiSafeBinding
import com.lorvaria.wifi.adapter.FunctionLoadingAdapter
import com.lorvaria.wifi.view.ResultAdStyle
import com.lorvaria.wifi.vm.FunctionViewModel
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.util.Random
import kotlin.jvm.JvmField
import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.EventTracker
import unnamed.FinishPageView
import unnamed.LoadingItem
import unnamed.StatusBarUtil
import unnamed.StringDecoder

@Route(path = "/wifi2/SignalOptActivity")
class SignalOptActivity : AbstractActivity<ActivityWifiSafeBinding>() {

    /**
     * Injected by the router; true selects the guide finish page and allows showGuide, false
     * selects the ordinary finish page with its close button.
     */
    @JvmField
    @Autowired
    var guideMode: Boolean = false

    @JvmField
    @Autowired
    var pageSource: String = ""

    /**
     * Stays null until the first loadAd call; once set, later loadAd calls return early, so only
     * one ad request is ever made per activity.
     */
    private var adHandler: XYAdHandler? = null
    /**
     * Until this is true, onBackPressed does nothing, so back presses during loading are ignored.
     */
    private var resultShown = false

    private val viewModel: FunctionViewModel by viewModels()
    private lateinit var adapter: FunctionLoadingAdapter

    override fun createViewBinding(inflater: LayoutInflater): ViewBinding {
        return createBinding(inflater)
    }

    /**
     * Inside apply, a bare adapter would mean the RecyclerView's own property, so the activity's
     * freshly created field is referenced explicitly.
     */
    override fun setupRecycler() {
        StatusBarUtil.setLightMode(this, false)
        adapter = FunctionLoadingAdapter()
        binding.loadingLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SignalOptActivity)
            adapter = this@SignalOptActivity.adapter
        }
    }

    fun createBinding(inflater: LayoutInflater): ActivityWifiSafeBinding {
        return ActivityWifiSafeBinding.inflate(inflater)
    }

    override fun initData() {
        // The observer is registered before startProgress so that every emitted value updates both
        // the text and the bar.
        viewModel.getProgress().observe(this) { progress ->
            binding.loadingLayout.tvProgress.text = viewModel.buildProgressText(StringDecoder.decode(""), progress)
            binding.loadingLayout.progressBar.setProgress(progress)
        }
        viewModel.startProgress()

        binding.loadingLayout.tvTitle.text = StringDecoder.decode("")
        binding.loadingLayout.tvDesc.text = StringDecoder.decode("")
        binding.loadingLayout.lottieView.apply {
            setAnimation(StringDecoder.decode(""))
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }

        EventTracker.trackEventWithProps(
            pageSource ?: StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        adapter.setData(
            mutableListOf(
                LoadingItem(StringDecoder.decode("")),
                LoadingItem(StringDecoder.decode("")),
                LoadingItem(StringDecoder.decode("")),
                LoadingItem(StringDecoder.decode(""))
            )
        )
        // The completion callback moves the screen from loading to the result once the adapter
        // finishes its items.
        adapter.startLoading(this) {
            showResult()
        }
    }

    private fun showResult() {
        resultShown = true
        binding.loadingLayout.lottieView.cancelAnimation()
        gone(binding.loadingLayout.root)
        // Only the ordinary page gets a button listener here; showGuide runs only when the static
        // count is positive.
        if (guideMode) {
            binding.guideFinishPage.visibility = View.VISIBLE
            setupFinishPage(binding.guideFinishPage)
            if (FunctionViewModel.getCount() > 0) {
                viewModel.showGuide(this, guideMode, StringDecoder.decode(""))
            }
        } else {
            binding.finishPage.visibility = View.VISIBLE
            binding.finishPage.setBtnClickListener { onCloseClick() }
            setupFinishPage(binding.finishPage)
        }
        EventTracker.trackEventWithProps(
            pageSource ?: StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    private fun onCloseClick() {
        loadAdAndTrack()
        EventTracker.trackEventWithProps(
            pageSource ?: StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")
        )
    }

    private fun loadAd() {
        // A repeat close or back press reuses the existing handler instead of issuing another
        // request.
        if (adHandler != null) return
        val adConfig = AdConfig().apply {
            setAdRenderFactory { position, context, viewGroup, adStyleInfo ->
                ResultAdStyle(context, viewGroup)
            }
        }
        val request = XYAdRequest(StringDecoder.decode(""))
        adHandler = XYAdHandler(this, request, adConfig, object : AdCallback() {

            override fun onAdShowed() {
            }

            override fun onAdLoaded() {
                // The load completes asynchronously, so the activity may already be finishing; in
                // that case the ad is not shown.
                if (isFinishing || isDestroyed) {
                    return
                }
                adHandler?.show(this@SignalOptActivity)
            }

            // Failure, close and show failure each end in finishToSplash, so each of these ad
            // outcomes leaves this page.
            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                finishToSplash()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                finishToSplash()
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                finishToSplash()
            }
        })
        adHandler?.load()
    }

    private fun finishToSplash() {
        val intent = Intent(this, ByeSplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK discards the current task's activities, leaving the
        // splash as the root; finish() then closes this one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val bundle = Bundle()
        bundle.putString(StringDecoder.decode(""), "")
        bundle.putString(StringDecoder.decode(""), "")
        bundle.putInt(StringDecoder.decode(""), 2)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    /**
     * 加载广告
     */
    private fun loadAdAndTrack() {
        loadAd()
    }

    /**
     * super is never called, so back never closes the activity directly; after the result it
     * starts the ad path and tracks the press instead.
     */
    override fun onBackPressed() {
        if (resultShown) {
            loadAdAndTrack()
            EventTracker.trackEventWithProps(
                pageSource ?: StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }

    /**
     * Both finish pages are released whichever one was shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.guideFinishPage.release()
        binding.finishPage.release()
    }

    private fun setupFinishPage(page: FinishPageView) {
        page.setFinishTip(StringDecoder.decode(""))
        val highlightColor = Color.parseColor(StringDecoder.decode(""))
        val sb = SpannableStringBuilder().apply {
            append(StringDecoder.decode(""))
            // nextInt(50) returns 0 to 49, so the score is 1% to 50%; a draw of 37 yields "38%".
            val score = "${Random().nextInt(50) + 1}%"
            append(score)
            // The span covers only the appended score: with a 10-character prefix and "38%", it
            // runs from 10 to 13, coloring just the percentage.
            setSpan(
                ForegroundColorSpan(highlightColor),
                length - score.length,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        page.setFinishTitle(sb)
        page.setFinishSubTitle(SpannableStringBuilder(StringDecoder.decode("")))
        page.setBtnText(StringDecoder.decode(""))
    }
}
