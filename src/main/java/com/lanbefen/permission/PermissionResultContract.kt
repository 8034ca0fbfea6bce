package com.lanbefen.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract
import com.blankj.utilcode.util.Utils
import unnamed.PermissionStatus

/**
 * Sends the user to the system setting that a permission type (1 location, 2 gallery, 3 camera, 4 record) needs:
 * the location service switch for location, the app's settings for the others. Answers whether it is on now.
 */
class PermissionResultContract(private val type: Int) : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String?): Intent =
        if (type == 1) {
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = when (type) {
        1 -> PermissionStatus.isLocationServiceEnabled(Utils.getApp())
        2 -> PermissionStatus.hasGalleryPermission()
        3 -> PermissionStatus.hasCameraPermission()
        4 -> PermissionStatus.hasRecordPermission()
        else -> false
    }
}
