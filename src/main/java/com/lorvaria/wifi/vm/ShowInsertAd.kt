/*
 * Shows model.insertAd, if not null, on the activity unless the activity is destroyed or
 * finishing.
 */
package com.lorvaria.wifi.vm

import android.app.Activity

internal class ShowInsertAd(val activity: Activity, val model: FunctionViewModel) : Function0<Unit> {
    override fun invoke() {
        if (!activity.isDestroyed && !activity.isFinishing) {
            model.insertAd?.show(activity)
        }
    }

}
