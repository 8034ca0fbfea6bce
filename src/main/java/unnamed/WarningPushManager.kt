/*
 * Polls once a minute on the io scheduler and turns stored and fetched weather warnings into
 * status-bar notifications. On each tick, if the time in the cache store is under 30 minutes old,
 * the stored active alerts are re-shown; otherwise the first city is looked up, its warnings are
 * fetched, and the stored pushes are rewritten on the main thread before the active ones are
 * shown. The flag `enabled` lets the re-show path run until either path has shown alerts, and
 * nothing here sets it back. Clicking an alert cancels its notification by row id and marks the
 * row clicked.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.core.app.NotificationManagerCompat

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.telravik.tool.network.response.IResponse
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.wedev.tools.bean.WarningWeatherBean
import com.lanbefen.database.bean.CityInfo
import com.lanbefen.database.bean.WeatherPush
import com.lanbefen.weather.R
import com.lanbefen.weather.warningweather.FlowNotification

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object WarningPushManager {
    private val tag = StringDecoder.decode("")
    /**
     * Set on the first accepted call and never reset, so `startPolling` subscribes at most once
     * per process.
     */
    private var subscribed = false
    /**
     * Cleared after alerts are shown by either path in `tick`; from then on, a tick within the
     * 30-minute window only returns.
     */
    private var enabled = true
    /**
     * Shared by all alerts: it holds the channel state from the most recent `showNotification`,
     * and is read by the click intent and by the show analytics.
     */
    private var notificationActive = false

    init {
        StringDecoder.decode("")
    }

    /**
     * Returns early when the remote config blocks it or polling already runs. `interval(0, 60 s)`
     * fires at once and then every 60 seconds. The `Disposable` is not kept, so polling lasts as
     * long as the process.
     */
    fun startPolling(context: Context) {
        if (RemoteConfig.isBlocked()) return
        if (subscribed) return
        subscribed = true
        val period = 60L
        val unit = TimeUnit.SECONDS
        Observable.interval(0, period, unit, Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(WarningPollObserver(context))
    }

    /**
     * Hands the click to `MainThreadExecutor` instead of running it on the caller's thread.
     */
    fun handleClickAsync(alertId: String?) {
        MainThreadExecutor.execute {
            handleClick(alertId)
        }
    }

    /**
     * A null `alertId` or one with no stored row does nothing. `push.id` is the notification id
     * given to `FlowNotification.show`, so the same value cancels it. Setting `click` changes only
     * the local copy, and `markClicked` is what persists it.
     */
    fun handleClick(alertId: String?) {
        val push = WeatherDatabase.getInstance(Utils.getApp()).weatherPushDao().findByAlertId(alertId)
        if (push != null) {
            NotificationManagerCompat.from(Utils.getApp()).cancel(push.id)
            push.click = 1
            WeatherDatabase.getInstance(Utils.getApp()).weatherPushDao().markClicked(push.alertId)
            StringDecoder.decode("") + push.alertId + StringDecoder.decode("") + push.id
        }
    }

    /**
     * Completion and errors are ignored; an error from the stream ends polling for the process,
     * since nothing subscribes again.
     */
    private class WarningPollObserver(private val context: Context) : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(value: Any) {
            // The interval count arrives as a `Long` and is passed on, but `tick` does not use it.
            tick((value as Number).toLong())
        }

        override fun onError(e: Throwable) {
        }

        override fun onComplete() {
        }

        /**
         * Example: with the cache store holding a time 20 minutes old, the first branch runs and
         * no network call is made. At 31 minutes, the city lookup starts the fetch.
         */
        fun tick(t: Long) {
            val lastTime = CacheStore.getLong(StringDecoder.decode(""))
            // Within 30 minutes of the last fetch the stored alerts are shown again; otherwise they are refreshed
            if (System.currentTimeMillis() - lastTime < 30 * 60 * 1000) {
                StringDecoder.decode("")
                StringDecoder.decode("")
                if (enabled) {
                    // Cancels every stored notification first, so rows that are no longer active
                    // disappear before the active ones are shown again.
                    val all = WeatherDatabase.getInstance(context).weatherPushDao().getAll()
                    all?.forEach {
                        NotificationManagerCompat.from(context).cancel(it.id)
                    }
                    val alerts = WeatherDatabase.getInstance(context).weatherPushDao().getActiveAlerts()
                    alerts?.forEach {
                        showNotification(context, it)
                    }
                    enabled = false
                }
                return
            }
            // The fetch path: city lookup, then the warning request, then `syncWarnings` on the
            // main thread.
            CityRepository.getInstance(context).queryCity(CityLookupCallback(context))
        }

        /**
         * Only the first city's code is used, and that entry must be non-null. A null or empty
         * list ends the tick with no request.
         */
        private class CityLookupCallback(private val context: Context) : CityRepository.CityQueryCallback {
            override fun onSuccess(info: List<CityInfo?>?) {
                if (info == null)
                    return
                if (info.size > 0) {
                    val code = info.get(0)!!.cityCode
                    WeatherApi.getInstance().fetchWarnings(code, WarningSyncCallback(context))
                }
            }

            /**
             * Nothing is recorded on failure, so the next tick, 60 seconds later, tries the lookup
             * again.
             */
            override fun onFailed(errorMessage: String?) {
            }

            /**
             * Both outcomes write the current time to the cache store, so a failed request is not
             * retried on every tick.
             */
            private class WarningSyncCallback(private val context: Context) : IResponse<WarningWeatherBean> {
                override fun onSuccess(result: WarningWeatherBean?) {
                    CacheStore.putLong(StringDecoder.decode(""), System.currentTimeMillis())
                    // Runs the database rewrite and the notifications through
                    // `MainThreadExecutor`, not on the network callback's thread.
                    MainThreadExecutor.post {
                        syncWarnings(context, result)
                    }
                }

                override fun onFailure(code: String?, msg: String?) {
                    CacheStore.putLong(StringDecoder.decode(""), System.currentTimeMillis())
                }

                companion object {
                    /**
                     * Takes a snapshot of the stored rows, cancels their notifications, and builds
                     * a `WeatherPush` per fetched warning, keeping the old click state. It inserts
                     * each one and deletes snapshot rows whose `alertId` is not among the fetched
                     * ones, then shows the active alerts. A null result or an empty list builds
                     * nothing, so every stored row is deleted.
                     */
                    private fun syncWarnings(context: Context, result: WarningWeatherBean?) {
                        val all = WeatherDatabase.getInstance(context).weatherPushDao().getAll()
                        all.forEach {
                            NotificationManagerCompat.from(context).cancel(it.id)
                        }
                        val weatherPushs = ArrayList<WeatherPush>()
                        val ids = ArrayList<String>()
                        result?.let {
                            it.getEarlyWarningWeathers()?.forEach {
                                // Carry over the click state of an alert that is already stored
                                var click = 0
                                all.forEach { db ->
                                    if (it.alertId == db.alertId)
                                        click = db.click
                                }
                                val push = WeatherPush()
                                push.province = it.province
                                push.status = it.status
                                push.code = it.code
                                push.description = it.description
                                push.pubtimestamp = it.pubtimestamp
                                push.city = it.city
                                push.adcode = it.adcode
                                push.county = it.county
                                push.alertId = it.alertId
                                push.source = it.source
                                push.title = it.title
                                push.location = it.location
                                push.click = click
                                // Example: code "1203" gives level_code "12". Codes of any other
                                // length leave level_code at its default.
                                if (it.code.length == 4) {
                                    push.level_code = it.code.substring(0, 2)
                                }
                                // These ids drive the delete pass below, which compares them with
                                // the snapshot taken before the inserts.
                                ids.add(it.alertId)
                                weatherPushs.add(push)
                                StringDecoder.decode("")
                                StringDecoder.decode("") + push.alertId
                            }
                        }
                        weatherPushs.forEach {
                            WeatherDatabase.getInstance(context).weatherPushDao().insert(it)
                            StringDecoder.decode("")
                            StringDecoder.decode("") + it.alertId
                        }
                        all.forEach {
                            if (!ids.contains(it.alertId)) {
                                WeatherDatabase.getInstance(context).weatherPushDao().delete(it)
                                StringDecoder.decode("")
                                StringDecoder.decode("") + it.alertId
                            }
                        }

                        // The DAO's query decides which rows count as active.
                        val alerts = WeatherDatabase.getInstance(context).weatherPushDao().getActiveAlerts()
                        alerts.forEach { push ->
                            showNotification(context, push)
                        }
                        enabled = false
                    }
                }
            }

        }


    }

    /**
     * Works out `notificationActive` from the channel that `ChannelHelper` creates, then lets
     * `ensureChannel` update that channel. The text is built from the county, the publication time
     * and the title. `push.id` is the notification id, so a later show of the same row replaces
     * its notification and `handleClick` can cancel it.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun showNotification(context: Context, push: WeatherPush) {
        val manager = context.getSystemService(StringDecoder.decode("")) as NotificationManager
        val channelId = StringDecoder.decode("")
        notificationActive = ChannelHelper.isEnabled(
            manager,
            ChannelHelper.createChannel(manager, channelId)
        )
        ChannelHelper.ensureChannel(
            manager,
            context,
            channelId,
            allowChannelUpdate = true
        )
        val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        val title = buildTitle(push.code)
        // `pubtimestamp` is multiplied by 1000 before formatting, so it is treated as seconds and
        // turned into milliseconds for `Date`.
        val content = (push.county.toString() + StringDecoder.decode("") +
                dateFormat.format(push.pubtimestamp * 1000) + StringDecoder.decode("") +
                buildTitle(push.code) + StringDecoder.decode(""))
        val application = Utils.getApp()
        FlowNotification.show(
            application,
            R.drawable.ic_status_bar_weather,
            createRemoteViews(context, push, content),
            null,
            title,
            content,
            push.id,
            NotificationCallback()
        )
    }

    /**
     * Builds the custom layout with title and content, and an update time taken from the current
     * clock rather than the publication time. Tapping the container opens the Activity behind the
     * ARouter path; the intent extras carry the alert id and the channel state.
     */
    private fun createRemoteViews(
        context: Context,
        push: WeatherPush,
        content: String
    ): RemoteViews {
        val dateFormat = SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA)
        val remoteViews = RemoteViews(context.packageName, R.layout.notification_warning_weather)
        remoteViews.setTextViewText(R.id.tv_title, buildTitle(push.code))
        remoteViews.setTextViewText(R.id.tv_content, content)
        remoteViews.setTextViewText(R.id.tv_update_time, dateFormat.format(Date()))

        val postcard = ARouter.getInstance().build(StringDecoder.decode(""))
        // `completion` fills in the postcard's route, so `getDestination` can return the class
        // used for the explicit Intent.
        LogisticsCenter.completion(postcard)
        val destination = postcard.getDestination()
        val intent = Intent(context, destination)
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""))
        intent.putExtra(StringDecoder.decode(""), push.alertId)
        intent.putExtra(StringDecoder.decode(""), true)
        intent.putExtra(
            StringDecoder.decode(""),
            if (notificationActive) StringDecoder.decode("") else StringDecoder.decode("")
        )
        // Needed because the Activity is started from a notification, outside any Activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Using the row id as request code keeps one PendingIntent per alert, and
        // `FLAG_UPDATE_CURRENT` replaces its extras when the alert is shown again.
        val requestCode = push.id
        val flags = PendingIntent.FLAG_UPDATE_CURRENT
        // The analytics SDK receives the same context, request code, intent and flags before and
        // after the PendingIntent is built.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            flags
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            pendingIntent,
            context,
            requestCode,
            intent,
            flags
        )
        remoteViews.setOnClickPendingIntent(R.id.container, pendingIntent)
        return remoteViews
    }

    /**
     * Codes that are empty or not four characters long give an empty title, so `showNotification`
     * shows no title for them. A four-character code such as "1203" is joined from the splitter's
     * prefix and suffix.
     */
    private fun buildTitle(code: String): String {
        if (code.isEmpty()) return ""
        if (code.length != 4) return ""
        return CodeSplitter.getPrefix(code) + CodeSplitter.getSuffix(code) + StringDecoder.decode("")
    }

    /**
     * `onShow` sends two analytics events, the first carrying the shared channel state.
     * `onDismiss` sends one.
     */
    private class NotificationCallback : FlowNotification.Listener {
        override fun onShow() {
            AnalyticsTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode(""),
                if (notificationActive) StringDecoder.decode("") else StringDecoder.decode("")
            )
            AnalyticsTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }

        override fun onDismiss() {
            AnalyticsTracker.track(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
    }
}
