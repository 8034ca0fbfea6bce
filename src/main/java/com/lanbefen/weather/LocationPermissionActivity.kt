/*
 * Shows a page explaining the location request, asks for fine and coarse location together,
 * records the outcome through PermissionViewModel and closes. initView fills the page from the
 * starting intent's extras. processEntry either finishes at once when the permission is already
 * held or launches the request. The result callback then stores the refusal time under
 * TYPE_LOCATION before finishing.
 */
package com.lanbefen.weather

import android.Manifest
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.lanbefen.weather.databinding.ActivityPermissionBinding
import com.lanbefen.weather.viewmodel.PermissionViewModel
import com.telravik.tool.base.activity.AbstractActivity
import unnamed.PermissionStatus

/**
 * Asks for the location permission on a page that says what it is for, keeps a refusal's time and closes.
 * Started after the main screen's daily flow (CodeFlowsKt.showLocationPermission).
 */
class LocationPermissionActivity : AbstractActivity<ActivityPermissionBinding>() {

    private val permissionViewModel: PermissionViewModel by viewModels()

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the Activity Result API requires.
     */
    private val locationRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.values.any { it }
            permissionViewModel.saveDeniedTime(if (granted) 0L else System.currentTimeMillis(), TYPE_LOCATION)
            finish()
        }

    override fun createViewBinding(inflater: LayoutInflater): ActivityPermissionBinding =
        ActivityPermissionBinding.inflate(inflater)

    override fun initView() {
        // A missing or empty title extra leaves the layout's own title in place.
        intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotEmpty() }?.let { binding.tvPermissionTitle.text = it }
        binding.flTips.visibility = shownBy(EXTRA_SHOW_TIPS)
        binding.tipsNature.visibility = shownBy(EXTRA_SHOW_NATURE_TIPS)
        binding.tipsPayUser.visibility = shownBy(EXTRA_SHOW_PAY_USER_TIPS)
    }

    override fun processEntry() {
        if (PermissionStatus.hasLocationPermission()) {
            finish()
            return
        }
        locationRequest.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }

    /**
     * Each flag defaults to false, so a tip block stays GONE unless the caller sets its extra to
     * true.
     */
    private fun shownBy(extra: String): Int = if (intent.getBooleanExtra(extra, false)) View.VISIBLE else View.GONE

    companion object {
        const val TYPE_LOCATION = 1
        const val EXTRA_TITLE = "title"
        const val EXTRA_SHOW_TIPS = "show_tips"
        const val EXTRA_SHOW_NATURE_TIPS = "show_nature_tips"
        const val EXTRA_SHOW_PAY_USER_TIPS = "show_pay_user_tips"
    }
}
