/*
 * Implements the ad module service. showAd loads the flow-end placement on the top activity and
 * shows it once loaded. A close or a failure ends the flow through closeAd, which finishes every
 * open NiceSecondAdActivity.
 */
package com.lanbefen.ad

import com.blankj.utilcode.util.ActivityUtils
import com.lanbefen.ad.view.NiceSecondAdActivity
import com.wedev.tools.arouter.IModuleAdService
import com.xiang.yun.common.base.common.ad.XYAdRequest
import unnamed.AdCallback
import unnamed.AdLoader

/** The ad module's service: shows the flow's closing interstitial, or closes the flow's ad pages. */
class AdFlowService : IModuleAdService {

    override fun showAd() {
        // With no activity on top there is nothing to host the ad, so the flow ends at once.
        val top = ActivityUtils.getTopActivity() ?: return closeAd()
        val loader = AdLoader(top, XYAdRequest(PLACEMENT_FLOW_END))
        loader.setAdCallback(object : AdCallback() {
            override fun onAdLoaded() = loader.show(top)
            override fun onAdClosed() = closeAd()
            override fun onAdFailed(error: String?) = closeAd()
        })
        loader.load(null)
    }

    override fun closeAd() {
        ActivityUtils.getActivityList().filterIsInstance<NiceSecondAdActivity>().forEach { it.finish() }
    }

    companion object {
        const val PLACEMENT_FLOW_END = "flow_end"
    }
}
