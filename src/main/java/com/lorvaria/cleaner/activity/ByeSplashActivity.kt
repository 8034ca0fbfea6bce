package com.lorvaria.cleaner.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.beldavik.template.module.launch.widgets.StartupView
import com.lorvaria.cleaner.R
import unnamed.HomeRouter

/** The splash shown on the way back from a finished function (a hot start), then the main screen. */
class ByeSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        val startupView = findViewById<StartupView>(R.id.startup_view)!!
        startupView.setFinishCallback {
            if (!isFinishing) {
                startActivity(Intent(this, HomeRouter::class.java))
                finish()
            }
        }
        startupView.setHotStart(true)
        startupView.updateLayoutState()
        startupView.showSplashAd(this)
    }
}
