/*
 * Counts started activities to tell when the whole app leaves the foreground and when it comes
 * back. When the gap was long enough, it relaunches the splash with the hot-start extra. init
 * registers the callbacks with the Application, and any later call is ignored.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.beldavik.template.module.launch.LaunchActivity

/**
 * Watches the app come back to the foreground: after [HOT_START_AFTER_MILLIS] in the background it shows the splash
 * again as a hot start.
 */
object AppLaunchManager : Application.ActivityLifecycleCallbacks {
    const val HOT_START_AFTER_MILLIS = 30_000L
    private var application: Application? = null
    private var started = 0
    /**
     * This stays zero until the app first goes to the background, so a cold start is never treated
     * as a hot start.
     */
    private var backgroundSince = 0L

    fun init(application: Application) {
        if (this.application != null) return
        this.application = application
        application.registerActivityLifecycleCallbacks(this)
    }

    /** True once every activity of the app has stopped. */
    fun isInBackground(): Boolean = started == 0 && backgroundSince > 0

    /**
     * Example: if the last activity stopped at 10 000 ms and the first one starts at 45 000 ms,
     * the gap is 35 000 ≥ 30 000, so the splash opens. A LaunchActivity never triggers this
     * itself.
     */
    override fun onActivityStarted(activity: Activity) {
        started++
        if (started == 1 && backgroundSince > 0 && activity !is LaunchActivity &&
            System.currentTimeMillis() - backgroundSince >= HOT_START_AFTER_MILLIS
        ) {
            activity.startActivity(Intent(activity, LaunchActivity::class.java).putExtra(LaunchActivity.EXTRA_HOT_START, true))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        started--
        if (started == 0) backgroundSince = System.currentTimeMillis()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
