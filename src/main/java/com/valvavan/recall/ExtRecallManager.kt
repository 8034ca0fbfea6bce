package com.valvavan.recall

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.valvavan.recall.main.redpacket.LaunchMapActivity
import unnamed.AppLaunchManager
import unnamed.CacheStore

/**
 * Brings the user back: when the phone is unlocked while the app is in the background, and the last recall was at
 * least [RECALL_INTERVAL_MILLIS] ago, it opens the recall landing page.
 */
object ExtRecallManager {
    const val RECALL_INTERVAL_MILLIS = 4 * 60 * 60 * 1000L
    const val KEY_LAST_RECALL = "ext_recall_last_time"
    private var receiver: BroadcastReceiver? = null

    fun init(application: Application, channel: String) {
        if (receiver != null) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (isDue()) recall(context)
            }
        }
        application.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_PRESENT))
    }

    fun isDue(): Boolean = AppLaunchManager.isInBackground() &&
            System.currentTimeMillis() - CacheStore.getLong(KEY_LAST_RECALL) >= RECALL_INTERVAL_MILLIS

    private fun recall(context: Context) {
        CacheStore.putLong(KEY_LAST_RECALL, System.currentTimeMillis())
        context.startActivity(Intent(context, LaunchMapActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
