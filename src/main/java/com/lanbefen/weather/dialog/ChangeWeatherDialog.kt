/*
 * Builds a vertical list of tappable weather type names in a dialog. Tapping a name closes the
 * dialog and passes that name to onPick.
 */
package com.lanbefen.weather.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import android.widget.TextView

/** Test builds: picks a weather type to show a city page's background for (the service's type names). */
class ChangeWeatherDialog(activity: Activity?, private val cityCode: String?, private val onPick: (String) -> Any?) :
    Dialog(activity!!) {

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (type in TYPES) {
            list.addView(TextView(context).apply {
                text = type
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    // The dialog is dismissed before onPick runs, so the callback sees it already
                    // closed.
                    dismiss()
                    onPick(type)
                }
            })
        }
        setContentView(list)
    }

    companion object {
        private val TYPES = listOf("CLEAR_DAY", "CLEAR_NIGHT", "CLOUDY", "LIGHT_RAIN", "HEAVY_RAIN", "LIGHT_SNOW", "FOG")
    }
}
