/*
 * Shows two ads in a chain and then opens ContentActivity. readIntent closes all other activities
 * and records the source page. loadAds then starts both ad loads at once, each in its own
 * container. The first ad shows itself when it loads, and once it is shown, fails or closes,
 * showAdViews swaps the containers and shows the second ad. A failed, shown or closed second ad
 * forwards the source page to ContentActivity and finishes this activity, and the back button does
 * nothing while this runs.
 */
package com.lorvaria.cleaner.content.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ActivityUtils
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.base.ext.gone
import com.telravik.tool.base.ext.visible
import com.lorvaria.cleaner.databinding.ActivityWifiLaunchBinding
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler
import kotlin.jvm.JvmStatic
import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.EventTracker
import unnamed.StringDecoder

@Route(path = "/content2/ContentLaunchActivity")
class ContentLaunchActivity : AbstractActivity<ActivityWifiLaunchBinding>() {

    private val firstAdCode: String = StringDecoder.decode("")
    private val secondAdCode: String = StringDecoder.decode("")

    /**
     * Source page read from the launch intent, or "" when the extra is missing, and passed
     * unchanged to ContentActivity.
     */
    private var fromPage = ""

    /**
     * Each field is assigned only after load() returns, and the first ad's onAdLoaded reads its
     * field to show the ad, so that callback needs this assignment to have happened.
     */
    private var primaryAdHandler: XYAdHandler? = null
    private var secondaryAdHandler: XYAdHandler? = null

    override fun createViewBinding(inflater: LayoutInflater): ActivityWifiLaunchBinding {
        return ActivityWifiLaunchBinding.inflate(inflater)
    }

    /**
     * Overridden without calling super, so pressing back cannot leave the ad chain.
     */
    override fun onBackPressed() {
    }

    override fun readIntent() {
        // Leaves this activity as the only one open before any ad loads.
        ActivityUtils.finishAllActivitiesExceptNewest()

        intent?.run {
            fromPage = getStringExtra(StringDecoder.decode("")) ?: ""
        }
    }

    /**
     * The second ad loads while the first is still loading or showing, so showAdViews can show it
     * straight away.
     */
    override fun loadAds() {
        loadPrimaryAd()
        loadSecondAd()
    }

    private fun loadPrimaryAd() {
        val adConfig = AdConfig()
        adConfig.setContainer(binding.firstAdContainer)
        val adHandler =
            XYAdHandler(this, XYAdRequest(firstAdCode),
                adConfig, object : AdCallback() {
                    override fun onAdShown() {
                        super.onAdShown()
                        StringDecoder.decode("")
                        if (firstAdCode == StringDecoder.decode("")) {
                        }
                        // Shown, failed and closed all reach showAdViews, so a first ad that is
                        // shown and then closed hands off to the second ad twice.
                        showAdViews()
                    }

                    override fun onAdFailed(msg: String?) {
                        super.onAdFailed(msg)
                        StringDecoder.decode("")
                        if (firstAdCode == StringDecoder.decode("")) {
                        }
                        showAdViews()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // The first ad is displayed as soon as it loads.
                        primaryAdHandler?.show(this@ContentLaunchActivity)
                        StringDecoder.decode("")
                        if (firstAdCode == StringDecoder.decode("")) {
                        }
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        StringDecoder.decode("")
                        if (firstAdCode == StringDecoder.decode("")) {
                        }
                        showAdViews()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        StringDecoder.decode("")
                        if (firstAdCode == StringDecoder.decode("")) {
                        }
                        // Only clicks on the first ad send a tracking event.
                        EventTracker.trackEvent(StringDecoder.decode(""))
                    }

                })
        adHandler.load()
        StringDecoder.decode("")
        if (firstAdCode == StringDecoder.decode("")) {
        }
        primaryAdHandler = adHandler
    }

    private fun loadSecondAd() {
        val adConfig = AdConfig()
        adConfig.setContainer(binding.secondAdContainer)
        val adHandler =
            XYAdHandler(this, XYAdRequest(secondAdCode),
                adConfig, object : AdCallback() {

                    override fun onAdFailed(msg: String?) {
                        super.onAdFailed(msg)
                        StringDecoder.decode("")
                        if (secondAdCode == StringDecoder.decode("")) {
                        }
                        // A failed second ad still moves on, so the user is not left on this
                        // screen.
                        navigateToContent()
                    }

                    override fun onAdShown() {
                        super.onAdShown()
                        StringDecoder.decode("")
                        if (secondAdCode == StringDecoder.decode("")) {
                        }
                        // Shown and closed can both arrive for one second ad; the isFinishing
                        // check in navigateToContent makes the later call return without starting
                        // ContentActivity again.
                        navigateToContent()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        StringDecoder.decode("")
                        if (secondAdCode == StringDecoder.decode("")) {
                        }
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        StringDecoder.decode("")
                        if (secondAdCode == StringDecoder.decode("")) {
                        }
                        navigateToContent()
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        StringDecoder.decode("")
                        if (secondAdCode == StringDecoder.decode("")) {
                        }
                    }
                })
        adHandler.load()
        StringDecoder.decode("")
        if (secondAdCode == StringDecoder.decode("")) {
        }
        secondaryAdHandler = adHandler
    }

    /**
     * Hides the first container, reveals the second and displays the second ad in it.
     */
    private fun showAdViews() {
        binding.firstAdContainer.gone()
        binding.secondAdContainer.visible()
        secondaryAdHandler?.show(this)
    }

    private fun navigateToContent() {
        // Once finish() has run, further callbacks return here, so ContentActivity opens once.
        if (isFinishing) return
        StringDecoder.decode("")
        StringDecoder.decode("")
        val intent = Intent(this, ContentActivity::class.java)
        // NEW_TASK with CLEAR_TASK makes ContentActivity the root of a fresh task, so back from it
        // cannot return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(StringDecoder.decode(""), fromPage)
        startActivity(intent)
        finish()
    }


    companion object {
        @JvmStatic
        fun start(activity: Context, from: String) {
            val intent = Intent(activity, ContentLaunchActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(StringDecoder.decode(""), from)
            activity.startActivity(intent)
        }
    }
}
