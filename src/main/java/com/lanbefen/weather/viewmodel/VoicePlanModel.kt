package com.lanbefen.weather.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telravik.tool.network.response.IResponse
import com.wedev.tools.bean.WPageDataBean
import unnamed.LifeIndexRepository
import unnamed.VoiceBroadcastManager
import unnamed.VoiceQueue

/**
 * The voice broadcast of a city page: the page's weather (pageDataLiveData), the text that reads it aloud (the play
 * list) and its reading. Reading stops when the activity ends.
 */
class VoicePlanModel(activity: AppCompatActivity) {
    private val pageData = MutableLiveData<WPageDataBean?>()
    val pageDataLiveData: LiveData<WPageDataBean?> = pageData
    private var cityCode: String? = null

    init {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) stopVoice()
        })
    }

    /** Loads the city's page into pageDataLiveData (null when the service cannot answer). */
    fun requestPageData(cityCode: String) {
        this.cityCode = cityCode
        LifeIndexRepository.getInstance().requestPageData(cityCode, "voice", object : IResponse<WPageDataBean> {
            override fun onSuccess(page: WPageDataBean?) {
                pageData.value = page
            }

            override fun onFailure(code: String?, msg: String?) {
                pageData.value = null
            }
        })
    }

    /** Loads the text that reads the city's weather into the play list. */
    fun loadVoicePlan() {
        val code = cityCode ?: return
        LifeIndexRepository.getInstance().requestVoiceText(code, null, null, object : IResponse<String> {
            override fun onSuccess(text: String?) {
                playList = if (text.isNullOrEmpty()) emptyList() else listOf(text)
            }

            override fun onFailure(code: String?, msg: String?) {
                playList = emptyList()
            }
        })
    }

    /** Reads the queued texts: [onProgress] (index, count) as each starts, [onDone] after the last. */
    fun startPlay(onProgress: (Int, Int) -> Unit, onDone: () -> Unit) {
        VoiceBroadcastManager.speak(VoiceQueue.drain(), onProgress, onDone)
    }

    fun stopVoice() {
        VoiceQueue.drain()
        VoiceBroadcastManager.stop()
    }

    // The Huawei realtime card's names for the same steps.
    fun weatherLiveData(): LiveData<WPageDataBean?> = pageDataLiveData

    fun loadCity(cityCode: String) = requestPageData(cityCode)

    fun refreshVoice() = loadVoicePlan()

    /** Queues the plan's texts and reads them (startPlay). */
    fun play(onProgress: (Int, Int) -> Unit, onDone: () -> Unit) {
        VoiceQueue.enqueue(getPlayList())
        startPlay(onProgress, onDone)
    }

    fun stopPlaying() = stopVoice()

    companion object {
        private var playList: List<String> = emptyList()

        /** The texts of the last loaded plan. */
        @JvmStatic
        fun getPlayList(): List<String> = playList

        /** The plan being read: its texts. */
        @JvmStatic
        fun currentPlan(): List<String> = playList
    }
}
