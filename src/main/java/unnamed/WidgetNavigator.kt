package unnamed

import android.app.Activity

/** Starts adding a widget of the given type to the home screen (all types place the app's one weather widget). */
object WidgetNavigator {
    fun navigateToWidget(activity: Activity, type: Int) {
        WidgetHelper.requestPin(activity)
    }
}
