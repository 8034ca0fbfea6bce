/*
 * Hosts a single ad inside a plain FrameLayout. The placement comes from the launching intent's
 * EXTRA_PLACEMENT. showAd loads an ad into that container and reports true through onResult when
 * it shows. On failure or close it reports false and finishes. Callers set onResult before calling
 * showAd to learn the outcome.
 */
package com.lanbefen.ad.view

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.xiang.yun.common.base.common.ad.XYAdRequest
import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.AdLoader

/** A bare page that hosts one ad of a placement and reports whether it was shown. */
class NiceSecondAdActivity : AppCompatActivity() {
    var placement: String = ""
        private set
    var onResult: ((Boolean) -> Unit)? = null
    /**
     * The container exists only after onCreate, so showAd must not be called before the activity
     * is created.
     */
    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        setContentView(container)
        placement = intent.getStringExtra(EXTRA_PLACEMENT) ?: ""
    }

    fun showAd(placement: String, isShowLoading: Boolean, isJumpDesk: Boolean, isFail: Boolean) {
        val config = AdConfig().apply { setContainer(container) }
        val loader = AdLoader(this, XYAdRequest(placement), config)
        loader.setAdCallback(object : AdCallback() {
            override fun onAdLoaded() = loader.show(this@NiceSecondAdActivity)
            override fun onAdShown() {
                onResult?.invoke(true)
            }

            override fun onAdFailed(error: String?) = end()
            override fun onAdClosed() = end()
        })
        loader.load(null)
    }

    private fun end() {
        onResult?.invoke(false)
        finish()
    }

    companion object {
        const val EXTRA_PLACEMENT = "placement"
    }
}
