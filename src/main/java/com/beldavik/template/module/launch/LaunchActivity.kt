/*
 * Gates app start on privacy consent, then routes the user. After consent, startSplash sends a
 * first-run user to the new-user route. Otherwise it runs the StartupView splash, whose finish
 * callback opens HomeRouter, or on a hot start only closes this activity. The consent flag lives
 * in PrivacyStore and the new-user flag in CacheStore, so the dialog and the new-user page are
 * skipped once their flag is set.
 */
package com.beldavik.template.module.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavik.template.module.launch.widgets.StartupView
import com.welbetix.curb.R
import unnamed.CacheStore
import unnamed.HomeRouter
import unnamed.PrivacyStore

/**
 * The launcher: asks for consent once; on the first run opens the new-user page, afterwards runs the splash to its
 * end and opens the main screen.
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        // Comparing with true means a null or unset consent value also shows the dialog.
        if (PrivacyStore.getInstance().get() == true) {
            startSplash()
        } else {
            AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_accept) { _, _ ->
                    PrivacyStore.getInstance().set(true)
                    startSplash()
                }
                .setNegativeButton(R.string.privacy_decline) { _, _ -> finish() }
                .show()
        }
    }

    private fun startSplash() {
        // The flag is written before navigating, so the new-user page is not shown again even if
        // it is left early. On that run this activity finishes and the splash is skipped.
        if (!CacheStore.getBoolean(KEY_NEW_USER_SHOWN, false)) {
            CacheStore.putBoolean(KEY_NEW_USER_SHOWN, true)
            ARouter.getInstance().build(ROUTE_NEW_USER).navigation(this)
            finish()
            return
        }
        val startupView = findViewById<StartupView>(R.id.startup_view)!!
        val hotStart = intent.getBooleanExtra(EXTRA_HOT_START, false)
        startupView.setFinishCallback {
            // A late callback arriving while the activity is already closing neither opens the
            // main screen nor calls finish again.
            if (!isFinishing) {
                // a hot start goes back to the screen it covered
                if (!hotStart) startActivity(Intent(this, HomeRouter::class.java))
                finish()
            }
        }
        startupView.setHotStart(hotStart)
        startupView.updateLayoutState()
        startupView.requestSolarTerm()
        startupView.showSplashAd(this)
    }

    companion object {
        const val EXTRA_HOT_START = "hot_start"
        const val KEY_NEW_USER_SHOWN = "launch_new_user_shown"
        const val ROUTE_NEW_USER = "/weather/NewUserStartUpActivity"
    }
}
