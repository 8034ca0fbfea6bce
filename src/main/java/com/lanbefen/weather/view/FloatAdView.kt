package com.lanbefen.weather.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import unnamed.MainThreadExecutor

/** The floating ad corner of the realtime card. The ad SDK is not part of this build: every load ends with "no ad". */
class FloatAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Loads the ad; [onShown] would run once it shows. With no ad the view hides itself (on the main looper). */
    fun loadAd(activity: AppCompatActivity, onShown: () -> Unit) {
        MainThreadExecutor.post { visibility = GONE }
    }

    /** loadAd under the Huawei card's name. */
    fun showWithCallback(activity: AppCompatActivity, onShown: () -> Unit) = loadAd(activity, onShown)
}
