/*
 * Redraws the placed weather widgets from a main-thread Handler. Each start cancels any pending
 * run, refreshes at once and schedules the next run 30 minutes later, and destruction cancels the
 * loop. START_STICKY asks the system to recreate the service if its process is killed.
 */
package com.beldavik.template.module.main.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.blankj.utilcode.util.Utils
import unnamed.WidgetHelper

/** Keeps the placed weather widgets current while the app runs: redraws them when started and every half hour. */
class WidgetService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val refresh = object : Runnable {
        override fun run() {
            WidgetHelper.refresh(applicationContext)
            handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Removing first keeps repeated starts from stacking several 30-minute loops on the
        // handler.
        handler.removeCallbacks(refresh)
        refresh.run()
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(refresh)
        super.onDestroy()
    }

    companion object {
        private const val INTERVAL_MILLIS = 30 * 60 * 1000L

        @JvmStatic
        fun start() {
            val app = Utils.getApp()
            app.startService(Intent(app, WidgetService::class.java))
        }
    }
}
