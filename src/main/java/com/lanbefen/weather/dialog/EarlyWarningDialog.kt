/*
 * Builds its layout in code when the dialog is created: a white, padded column with the warning's
 * title in large black text above its description in smaller grey text.
 */
package com.lanbefen.weather.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.wedev.tools.bean.WEarlyWarningBean
import unnamed.DensityUtils
import unnamed.WarningUtil

/** Shows one weather warning: its name and what it says; a tap outside closes it. */
class EarlyWarningDialog(activity: Activity?, private val warning: WEarlyWarningBean) : Dialog(activity!!) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The padding is 20 dp converted to pixels for the device's density.
        val pad = DensityUtils.dp2px(20f)
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                textSize = 18f
                setTextColor(Color.BLACK)
                // When the warning carries no title, the name is derived from its code through
                // WarningUtil.
                text = warning.title ?: WarningUtil.getWarningTitle(warning.code)
            })
            addView(TextView(context).apply {
                textSize = 15f
                setTextColor(Color.DKGRAY)
                text = warning.description
            })
        })
        setCanceledOnTouchOutside(true)
    }
}
