/*
 * Router-reachable screen that hosts a fragment supplied by the content module service and shows
 * ads around it. onCreate finishes at once when no service is registered; otherwise it adds the
 * fragment and starts two ad loads side by side. Each ad shows itself once loaded, unless the
 * screen is closing, and marks its slot done when it fails, closes or cannot be shown.
 * resetAdRequest reopens the request gate only after both slots are done. Back press does not
 * close the screen directly: it loads one exit ad, and any outcome of that ad finishes every
 * activity.
 */
package com.lorvaria.cleaner.content.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorvaria.cleaner.R
import com.wedev.tools.arouter.IModuleContentService
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler

import kotlin.jvm.JvmField

import unnamed.AdConfig
import unnamed.AdCallback
import unnamed.EventTracker
import unnamed.ModuleServiceHolder
import unnamed.StringDecoder

@Route(path = "/content2/ContentActivity")
class ContentActivity : AppCompatActivity() {

    /**
     * Filled by the injector class from the launching intent; empty when no extra is passed.
     */
    @Autowired(name = "from")
    @JvmField
    var source = ""

    private var firstAd: XYAdHandler? = null
    /**
     * Each done flag is set by its handler's end callbacks and read together with the other by
     * resetAdRequest.
     */
    private var firstAdDone: Boolean = false
    private var secondAd: XYAdHandler? = null
    private var secondAdDone: Boolean = false
    private var exitAd: XYAdHandler? = null
    /**
     * Gate for requestAds: true from the start of a request until both ads report done.
     */
    private var adRequested = false
    /**
     * Set once and never cleared here, so only the first back press loads the exit ad.
     */
    private var exitAdRequested = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        // With no content service there is nothing to host, so the screen closes right after its
        // layout is inflated.
        if (ModuleServiceHolder.getInstance().getContentService() == null) {
            finish()
        } else {
            val service: IModuleContentService = ModuleServiceHolder.getInstance().getContentService()!!
            val fragment: Fragment = service.createFragment(true)
            // commitAllowingStateLoss lets the add go through even if state was already saved, at
            // the cost of losing it on restore.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, "")
                    .commitAllowingStateLoss()
            EventTracker.trackEvent(StringDecoder.decode(""))
            // Ads are requested only on this path, after the fragment transaction is committed.
            requestAds()
        }
    }


    fun requestAds() {
        if (!adRequested) {
            adRequested = true
            firstAd = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdConfig(), object : AdCallback() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Skips showing when the activity is closing, so no ad is shown over a window
                    // that is going away.
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    firstAd?.show(this@ContentActivity)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    // Failure, close and show failure all count as done for this slot, so the gate
                    // can reopen however the ad ends.
                    firstAdDone = true
                    resetAdRequest()
                    StringDecoder.decode("")
                    StringDecoder.decode("") + msg
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    firstAdDone = true
                    resetAdRequest()
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    firstAdDone = true
                    resetAdRequest()
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
            })
            // Loading starts at once; the second ad loads alongside it, and each shows itself
            // independently when ready.
            firstAd?.load()
            secondAd = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdConfig(), object : AdCallback() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    secondAd?.show(this@ContentActivity)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    secondAdDone = true
                    resetAdRequest()
                    StringDecoder.decode("")
                    StringDecoder.decode("") + msg
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    secondAdDone = true
                    resetAdRequest()
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    secondAdDone = true
                    resetAdRequest()
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }
            })
            secondAd?.load()
        } else {
            // Reached while the previous pair is still pending; the user gets a short toast
            // instead of a new load.
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    fun requestExitAd() {
        if (!exitAdRequested) {
            exitAdRequested = true
            exitAd = XYAdHandler(this, XYAdRequest(StringDecoder.decode("")), AdConfig(), object : AdCallback() {

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    if (isFinishing || isDestroyed) {
                        return
                    }
                    exitAd?.show(this@ContentActivity)
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    StringDecoder.decode("")
                    StringDecoder.decode("") + msg
                    // Whether the exit ad fails, closes or cannot be shown, every activity is
                    // finished, so the back press ends up leaving the app once the ad resolves.
                    ActivityUtils.finishAllActivities()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    ActivityUtils.finishAllActivities()
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                    StringDecoder.decode("")
                    StringDecoder.decode("")
                    ActivityUtils.finishAllActivities()
                }
            })
            exitAd?.load()
        } else {
            // Repeated back presses after the first only show a toast.
            ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    // Allows a new request once both ads have finished
    fun resetAdRequest() {
        // Example: the first ad closes (firstAdDone true, secondAdDone false), so the gate stays
        // shut; when the second fails, both are true and adRequested drops to false.
        if (firstAdDone && secondAdDone) {
            adRequested = false
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; closing happens only
        // through the exit ad's callbacks.
        EventTracker.trackEvent(StringDecoder.decode(""))
        requestExitAd()
    }

}
