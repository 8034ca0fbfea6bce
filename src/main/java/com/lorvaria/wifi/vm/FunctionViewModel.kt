/*
 * Holds the state behind a guide prompt and a timed progress count, and exposes both as LiveData
 * for the screen to observe. showGuide reads the first entry of the companion list guideTypes,
 * builds a GuideItem with a partly colored title, posts it and starts a five-second countdown. If
 * onGuideFinished has not run by the end of that countdown, the countdown finishes the activity
 * and calls onGuideFinished itself. onGuideFinished sets the guideFinished flag, removes the type
 * from the shared list, opens a page with an index chosen per type and records an event. Ad
 * handles, whether created here or assigned from outside, are destroyed in onCleared.
 */
package com.lorvaria.wifi.vm

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvaria.cleaner.R
import com.lorvaria.wifi.type.FunctionGuideItemType
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdHandle
import unnamed.AdLoader
import unnamed.EventTracker
import unnamed.PageRouter
import unnamed.StringDecoder

class FunctionViewModel : ViewModel() {

    /**
     * The mutable source is kept private, and observers only get the read-only guideItem view of
     * it.
     */
    private val mutableGuideItem = MutableLiveData<GuideItem>()
    private val guideItem :LiveData<GuideItem> = mutableGuideItem

    private var rewardAd: AdHandle? = null
    /**
     * This handle is assigned outside this class but is still destroyed here in onCleared.
     */
    var insertAd: AdHandle? = null


    /**
     * onGuideFinished writes this flag and the countdown coroutine reads it. Once true, it is
     * never reset in this instance, so any later countdown here skips finishing.
     */
    @Volatile
    private var guideFinished = false


    private val mutableProgress = MutableLiveData<Int>()
    private val progress: LiveData<Int> = mutableProgress

    fun getGuideItem() = guideItem
    fun getProgress() = progress

    /**
     * progress
     */
    fun startProgress() {
        // Runs on IO, so values go out through postValue. The loop emits 1 to 100 at 100 ms steps,
        // about ten seconds in all. Each call starts its own loop, and viewModelScope cancels the
        // loops when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            for (i in 1..100) {
                delay(100)
                mutableProgress.postValue(i)
            }
        }
    }

    /**
     * guide
     */
    fun startGuideCountDown(activity: Activity, guideItem: GuideItem, isGuide: Boolean, event: String) {

        viewModelScope.launch {
            delay(5000)
            // Skipped if onGuideFinished already ran, for example from a button tap before five
            // seconds passed.
            if (!guideFinished) {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    activity.finish()
                }
                // Navigation and tracking still happen on timeout, even though the activity is
                // already finishing.
                onGuideFinished(guideItem, isGuide, event)
            }
        }
    }

    /**
     * Loads and shows a reward ad after a delay
     */
    fun loadAndShowRewardAd(activity: Activity, adPos: String,  onPageFinish: () -> Unit) {
        viewModelScope.launch {
            delay(3000)
            // rewardAd is assigned before load runs, so the first callback can show the handle
            // through the field. Three of the other callbacks all end the page through
            // onPageFinish.
            rewardAd = AdLoader.create(activity,adPos,null,
                {
                    rewardAd?.show(activity)
                },{
                    onPageFinish.invoke()
                },{
                    onPageFinish.invoke()
                },null,null,null,null, {
                    onPageFinish.invoke()
                },null)
            AdLoader.load(rewardAd)
        }
    }

    /**
     * Show guide tips
     */
    fun showGuide(activity: Activity,isGuide: Boolean, event: String) {

        // guideTypes lives in the companion, so every instance shares the same list.
        guideTypes.run {
            // If the list is empty, nothing is posted and no countdown starts.
            if (isEmpty()) {
                return
            }

            val guideType = get(0)
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // color it can parse.
            val red = Color.parseColor(StringDecoder.decode(""))
            val guide = when(guideType) {
                FunctionGuideItemType.TYPE_WIFI_DEFEND -> {
                    GuideItem(guideType, SpannableStringBuilder().apply {
                        append(StringDecoder.decode(""))
                        val text = StringDecoder.decode("")
                        append(text)
                        // The span starts at length minus text.length, so it covers only the text
                        // just appended. For example, a 5-char prefix followed by 3-char text
                        // gives length 8 and a span from 5 to 8.
                        setSpan(
                            ForegroundColorSpan(red),
                            length - text.length,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.wifi_icon_guide_wifi_defend
                    )
                }

                FunctionGuideItemType.TYPE_WIFI_SAFE -> {
                    GuideItem(guideType, SpannableStringBuilder().apply {
                        append(StringDecoder.decode(""))
                        val text = StringDecoder.decode("")
                        append(text)
                        setSpan(
                            ForegroundColorSpan(red),
                            length - text.length,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.wifi_icon_guide_wifi_safe
                    )
                }

                FunctionGuideItemType.TYPE_SIGNAL_OPT -> {
                    GuideItem(guideType, SpannableStringBuilder().apply {
                        append(StringDecoder.decode(""))
                        val text = StringDecoder.decode("")
                        append(text)
                        setSpan(
                            ForegroundColorSpan(red),
                            length - text.length,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // This is appended after the span is set, and SPAN_EXCLUSIVE_EXCLUSIVE
                        // keeps the trailing text from being colored.
                        append(StringDecoder.decode(""))
                    }, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.wifi_icon_guide_signal_opt)
                }

                FunctionGuideItemType.TYPE_TRAFFIC_SAFE -> {
                    GuideItem(guideType, SpannableStringBuilder().apply {
                        append(StringDecoder.decode(""))
                        // A value from 0 to 1023 is appended to the decoded text, so the red span
                        // also covers that number.
                        val text = StringDecoder.decode("") + Random().nextInt(1024)
                        append(text)
                        setSpan(
                            ForegroundColorSpan(red),
                            length - text.length,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(StringDecoder.decode(""))
                    }, StringDecoder.decode(""), StringDecoder.decode(""), R.drawable.wifi_icon_guide_traffic_safe)
                }
            }
            // The countdown starts before the item is posted, so the five seconds begin when
            // showGuide runs.
            startGuideCountDown(activity, guide, isGuide, event)
            mutableGuideItem.postValue(guide)
        }
    }

    /**
     * Can be reached from the countdown or from elsewhere. The flag set here stops a pending
     * countdown from running it a second time.
     */
    fun onGuideFinished(guideItem: GuideItem, isGuide: Boolean, event: String) {
        guideFinished = true
        // Removing the type means the next showGuide call picks the following entry.
        removeGuideType(guideItem.type)
        when (guideItem.type) {
            FunctionGuideItemType.TYPE_WIFI_SAFE -> {
                PageRouter.open(StringDecoder.decode(""), 1)
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") to true)
            }
            FunctionGuideItemType.TYPE_SIGNAL_OPT -> {
                PageRouter.open(StringDecoder.decode(""), 2)
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") to true)
            }
            FunctionGuideItemType.TYPE_WIFI_DEFEND -> {
                PageRouter.open(StringDecoder.decode(""), 0)
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") to true)
            }
            FunctionGuideItemType.TYPE_TRAFFIC_SAFE -> {
                PageRouter.open(StringDecoder.decode(""), 3)
                EventTracker.track(StringDecoder.decode(""), StringDecoder.decode("") to true)
            }
        }
    }

    data class GuideItem(
        val type: FunctionGuideItemType,
        val title: SpannableStringBuilder,
        val tip: String,
        val buttonText: String,
        @DrawableRes val iconRes: Int
    )

    /**
     * Coroutines stop when viewModelScope is cancelled, but the ad handles must be released
     * explicitly.
     */
    override fun onCleared() {
        super.onCleared()
        rewardAd?.destroy()
        insertAd?.destroy()
    }

    /**
     * Builds "text progress%" with the percentage colored
     */
    fun buildProgressText(text: String, progress: Int): SpannableStringBuilder {
        // For example, text "Scanning" and progress 42 give "Scanning 42%", and the gray span
        // covers indices 9 to 12.
        return SpannableStringBuilder().apply {
            append(text + " ")
            val gray = Color.parseColor(StringDecoder.decode(""))
            val progressText = "$progress%"
            append(progressText)
            setSpan(
                ForegroundColorSpan(gray),
                this.length - progressText.length,
                this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    companion object {
        private val guideTypes = ArrayList<FunctionGuideItemType>()
        /**
         * Returns how many guide types remain in the shared list.
         */
        fun getCount() = guideTypes.size
        fun removeGuideType(type: FunctionGuideItemType) {
            // ArrayList.remove drops only the first matching entry and does nothing if the type is
            // absent.
            guideTypes.remove(type)
        }

    }
}
