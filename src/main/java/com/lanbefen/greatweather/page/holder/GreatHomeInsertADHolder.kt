package com.lanbefen.greatweather.page.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The interstitial-feed ad card of a city page; the ad SDK gives no ad, so the card stays empty. */
class GreatHomeInsertADHolder(view: View) : RecyclerView.ViewHolder(view) {
    var sourceName: String? = null
        private set

    /** The card is on screen for the page of [sourceName]. */
    fun attach(sourceName: String?) {
        this.sourceName = sourceName
    }

    fun detach() {
        sourceName = null
    }
}
