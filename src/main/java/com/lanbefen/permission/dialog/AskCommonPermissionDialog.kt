/*
 * Shows a non-cancelable alert with the set title or a default title, and the set message; the
 * confirm button calls the choice listener with true and the cancel button with false.
 */
package com.lanbefen.permission.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lanbefen.weather.R

/** Asks the user whether to go on with a permission step; the answer goes to the choice listener. */
class AskCommonPermissionDialog(private val activity: Activity) {
    private var titleText: String? = null
    private var contentText: String = ""
    private var onChoice: ((Boolean) -> Unit)? = null

    fun setTitleText(title: String) {
        titleText = title
    }

    fun setContentText(content: String) {
        contentText = content
    }

    fun setOnChoiceListener(listener: (Boolean) -> Unit) {
        onChoice = listener
    }

    /**
     * Reads the title, text and listener when it builds the dialog, so they must be set before
     * this call; without a listener a tap only closes the dialog.
     */
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(titleText ?: activity.getString(R.string.permission_dialog_title))
            .setMessage(contentText)
            .setCancelable(false)
            .setPositiveButton(R.string.permission_dialog_confirm) { _, _ -> onChoice?.invoke(true) }
            .setNegativeButton(R.string.permission_dialog_cancel) { _, _ -> onChoice?.invoke(false) }
            .show()
    }
}
