package com.beldavik.template.module.main.model

import android.app.Application
import unnamed.CacheStore

/** Data of the main module: the solar-term picture that the splash shows, kept by the last config fetch. */
class MainModel(private val application: Application) {

    /** Hands the picture's URL to [callback] when one is known. */
    fun loadSolarTermPic(callback: (String) -> Any?) {
        val url = CacheStore.getString(KEY_SOLAR_TERM_PIC, "")
        if (url.isNotEmpty()) callback(url)
    }

    companion object {
        const val KEY_SOLAR_TERM_PIC = "solar_term_pic_url"
    }
}
