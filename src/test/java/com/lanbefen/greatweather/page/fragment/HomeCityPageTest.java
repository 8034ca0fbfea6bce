/*
 * Drives one city page of the home screen and its first card under Robolectric, checking them
 * against fixture data for city 110105. setUp clears statics left by earlier tests, starts a local
 * weather server, reads the city's page JSON, sets a device location fix and subscribes the test
 * to the default EventBus. Each test calls openLoadedPage, which polls the main looper until page
 * 0 has data and a laid-out card. The test then inspects the page's fields, views or recorded
 * events. tearDown undoes setUp in reverse and resets any RxJava scheduler a test swapped in.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbefen.greatweather.page.holder.HuaweiGreatWeatherRealtimeHolder;
import com.lanbefen.weather.dialog.ChangeWeatherDialog;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.server.WeatherServer;
import com.wedev.tools.view.UPMarqueeView;
import com.zallerix.branch.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.AbConfig;
import unnamed.CurrentCity;
import unnamed.RefreshStateEvent;
import unnamed.WarningUtil;
import unnamed.WeatherRefreshEvent;
import unnamed.WeatherdataTestSupport;

/** One city page of the home screen (HuaweiGreatCityWeatherFragment) and its realtime card. */
@RunWith(RobolectricTestRunner.class)
public class HomeCityPageTest {
    private Application app;
    private WeatherServer server;
    /**
     * Holds the activity controller and the exceptions caught on the main looper; JUnit builds a
     * new test instance per test, so these never carry over.
     */
    private final HomeTestSupport s = new HomeTestSupport();
    /**
     * Filled only by the two subscriber methods below, in posting order; tests clear it to look at
     * one action's events.
     */
    private final List<Object> events = new ArrayList<>();
    private HuaweiGreatCityWeatherFragment page;
    /**
     * The fixture's page object; expected texts are read from it, so the asserts hold for whatever
     * values the fixture has.
     */
    private JSONObject data;

    @Before
    public void setUp() throws Exception {
        // Runs before the app is built, so no bus channel, singleton or page list from an earlier
        // test reaches this test's pages.
        HomeTestSupport.reset();
        app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
        data = WeatherdataTestSupport.city("110105").getJSONObject("page");
        // Must come before openHome, which waits for the located city to head the page list only
        // when a fix was set.
        s.fix(app, 39.9219, 116.4436);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Drops the computation-scheduler hook that refreshPaths installs, so its TestScheduler
        // cannot stall timers in later tests.
        RxJavaPlugins.reset();
        // Destroys the activity and puts Lottie's executor back; run before server.stop so the
        // pages go down while the server still answers.
        s.close();
        server.stop();
    }

    @Subscribe
    public void on(RefreshStateEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(WeatherRefreshEvent e) {
        events.add(e);
    }

    /**
     * The page is looked up again on every poll because the pager may add the fragment after the
     * home opens; await fails with "no answer in time" after 10 s.
     */
    private void openLoadedPage() throws Exception {
        HuaweiGreatWeatherFragment home = s.openHome();
        s.await(() -> {
            page = HomeTestSupport.page(home, 0);
            return page != null && page.pageData != null && page.contentRecycler.getChildCount() > 0;
        });
    }

    /**
     * Valid only after openLoadedPage; the cast assumes the list's first child is the realtime
     * card.
     */
    private HuaweiGreatWeatherRealtimeHolder card() {
        RecyclerView cards = page.contentRecycler;
        return (HuaweiGreatWeatherRealtimeHolder) cards.getChildViewHolder(cards.getChildAt(0));
    }

    private String cardText(int id) {
        return ((TextView) card().itemView.findViewById(id)).getText().toString();
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Scans from the end, so the newest refresh state wins; callers use the result directly, so an
     * event must have been posted.
     */
    private RefreshStateEvent lastState() {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i) instanceof RefreshStateEvent) return (RefreshStateEvent) events.get(i);
        }
        return null;
    }

    /** Page 0 loads the located city's weather into its card list and reports the load. */
    @Test
    public void pageLoadsTheLocatedCitysWeather() throws Exception {
        openLoadedPage();
        assertEquals("110105", page.cityCode);
        assertEquals(1, page.adapter.getItemCount());
        assertEquals(data.getJSONObject("realTimeWeather").getString("weatherType"), page.weatherTypeCode);
        assertTrue(lastState().isSuccess());
        assertEquals("110105", CurrentCity.INSTANCE.getCode());
        // the page's arguments all sit under one hidden key, so the district name is lost
        assertNull(page.areaName);
    }

    /** Pull to refresh reloads; offline it shows the no-network dialog; the 60 s timer stops at a hidden permission. */
    @Test
    public void refreshPaths() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before the page opens so the page's 60 s refresh timer is built on this clock;
        // advanceTimeBy then fires it without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        openLoadedPage();
        // Clearing first makes index 0 the first event of this refresh.
        events.clear();
        assertTrue(page.refreshLayout.autoRefresh());
        assertTrue(events.get(0) instanceof RefreshStateEvent && ((RefreshStateEvent) events.get(0)).isLocating());
        // If no WeatherRefreshEvent was posted, orElse gives null and contains(null) is false, so
        // this fails.
        assertTrue(events.contains(events.stream().filter(e -> e instanceof WeatherRefreshEvent).findFirst().orElse(null)));
        s.await(() -> lastState().isSuccess());
        assertFalse(page.refreshLayout.isRefreshing());

        events.clear();
        // Advancing 60 s would fire the timed refresh; the empty list shows it posted nothing.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        s.idle();
        assertTrue("HGCWF:1508 PermissionUtils.isGranted(\"\") is false: no timed refresh", events.isEmpty());

        // A null active network makes the device read as offline, so the next refresh takes the
        // no-network path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(page.refreshLayout.autoRefresh());
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offline.isShowing());
        assertFalse(lastState().isSuccess());
        // The positive button retries; with the network still null, a new dialog replaces this
        // one.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        s.idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("retry while still offline asks again", again != offline && again.isShowing());
        // Either a new refresh starts or the earlier one is still running; both count.
        assertTrue(page.refreshLayout.autoRefresh() || page.refreshLayout.isRefreshing());
        // The negative button gives up, which must end the refresh spinner.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        s.idle();
        assertFalse(page.refreshLayout.isRefreshing());
    }

    /** The background is the weather type's drawable; there is no Lottie for it. */
    @Test
    public void backgroundFollowsTheWeather() throws Exception {
        openLoadedPage();
        assertEquals(R.drawable.bg_weather_clear, resId(page.weatherImageBg.getBackground()));
        assertEquals(View.INVISIBLE, page.weatherLottieBg.getVisibility());
    }

    /** The voice button waits for the speech engine, then stops at the hidden audio service name (HGCWF:216). */
    @Test
    public void voiceButtonStopsAtTheAudioService() throws Exception {
        openLoadedPage();
        // Takes the shadow of the engine the page built. The first click comes before the engine
        // is ready, then onInit reports success and the second click reaches the speaking path.
        ShadowTextToSpeech engine = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        page.voiceText.performClick();
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        page.voiceText.performClick();
        s.idle();
        assertNull(engine.getLastSpokenText());
        assertEquals(View.GONE, page.voicePlayingLottie.getVisibility());
    }

    /** On a debug build the change-weather button re-renders the page for the chosen type. */
    @Test
    public void debugChangeWeather() throws Exception {
        // Set before the page opens, because the change-weather button's visibility is decided
        // while the page is built.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        openLoadedPage();
        assertEquals(View.VISIBLE, page.changeWeatherButton.getVisibility());
        page.changeWeatherButton.performClick();
        ArrayList<View> found = new ArrayList<>();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ChangeWeatherDialog);
        ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0).findViewsWithText(found, "LIGHT_RAIN", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Choosing rain must swap the background drawable at once, with no reload.
        assertEquals(R.drawable.bg_weather_rain, resId(page.weatherImageBg.getBackground()));
    }

    /** The realtime card shows now, max/min, three days, warnings, the 24 hours and the day/night flag. */
    @Test
    public void realtimeCardShowsThePage() throws Exception {
        openLoadedPage();
        JSONObject now = data.getJSONObject("realTimeWeather");
        JSONArray days = data.getJSONObject("forecast15DayWeathers").getJSONArray("forecast15DayWeathers");
        assertEquals(now.getString("temperature"), cardText(R.id.tv_temperature));
        assertEquals(now.getString("weatherCustomDesc"), cardText(R.id.tv_skyConDesc));
        assertEquals(now.getString("maxTemperature"), cardText(R.id.tv_template_max));
        assertEquals(now.getString("minTemperature"), cardText(R.id.tv_template_min));
        assertEquals(days.getJSONObject(0).getString("dayWeatherCustomDesc"), cardText(R.id.tv_skyconDesc1));
        JSONObject t = days.getJSONObject(1).getJSONObject("temperature");
        // The second day's range reads min, then a tilde, then max; with min 3 and max 12 the card
        // shows "3~12".
        assertEquals(t.getString("min") + "~" + t.getString("max"), cardText(R.id.tv_temperature2));
        assertEquals(now.getString("sunriseTime"), cardText(R.id.tv_sunrise));
        // The card records a voice status keyed by city code while it binds.
        assertTrue(AbConfig.voiceStatusMap.containsKey("110105"));
        RecyclerView hours = card().itemView.findViewById(R.id.content_recycler_view);
        // One hour row per fixture entry, so the counts match whatever the fixture holds.
        assertEquals(data.getJSONObject("forecast24HourWeather").getJSONArray("forecast24HourWeathers").size(), hours.getAdapter().getItemCount());
        // every hour "contains" the hidden rain names (weatherType.contains("") is true): the tip is the rain one
        assertEquals(R.drawable.icon_listen_24hour_rain, resId(((ImageView) card().itemView.findViewById(R.id.iv_rain_img)).getDrawable()));

        UPMarqueeView warnings = card().itemView.findViewById(R.id.marquee_view);
        // The marquee holds one child per shown warning, and the first fixture warning gives its
        // title.
        assertEquals(1, warnings.getChildCount());
        JSONObject warning = data.getJSONArray("earlyWarningWeathers").getJSONObject(0);
        assertEquals(WarningUtil.getWarningTitle(warning.getString("code")),
                ((TextView) warnings.getChildAt(0).findViewById(R.id.tv_weatherWarning)).getText().toString());
        warnings.getChildAt(0).performClick();
        android.app.Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        ArrayList<View> title = new ArrayList<>();
        // The detail dialog must show the warning's own title exactly once in its window.
        detail.getWindow().getDecorView().findViewsWithText(title, warning.getString("title"), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // stopped matches on the exception or its cause and removes the entry, so one failure
        // cannot satisfy two checks.
        assertTrue("HGWRH:432 weather Lottie URL \"\"", s.stopped(IllegalStateException.class, java.net.MalformedURLException.class));
    }

    /** The card's clicks open routes that are hidden strings; the feedback click catches its own failure. */
    @Test
    public void realtimeCardClicksStopAtHiddenRoutes() throws Exception {
        openLoadedPage();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View item = card().itemView;
        // Each route failure is thrown on the main thread inside performClick, so assertThrows
        // sees it directly.
        assertThrows("HGWRH:124 voice (not signed in)", HandlerException.class, () -> item.findViewById(R.id.ll_voice).performClick());
        assertThrows("HGWRH:129 temperature", HandlerException.class, () -> item.findViewById(R.id.tv_temperature).performClick());
        assertThrows("HGWRH:140 radar", HandlerException.class, () -> item.findViewById(R.id.iv_radar).performClick());
        assertThrows("HGWRH:202 weather notice", HandlerException.class, () -> item.findViewById(R.id.fl_weather_notify).performClick());
        // performClick returns true only when a listener ran, and nothing escapes the feedback
        // click.
        assertTrue(item.findViewById(R.id.weather_feedback).performClick());
    }

    /** The realtime card binds a page without hours and with a single day, as its other parts allow. */
    @Test
    public void realtimeCardBindsAPageWithoutHoursAndWithOneDay() throws Exception {
        // Built directly, without the home screen, so bindData can take an edited bean.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HuaweiGreatWeatherRealtimeHolder card = new HuaweiGreatWeatherRealtimeHolder(activity, "110105", "110105",
                activity.getSupportFragmentManager(), new FrameLayout(activity), 0);
        // the animation's hidden name (HGWRH:432) fails at once or later, as the loader's thread goes: let it pass
        ((LottieAnimationView) card.itemView.findViewById(R.id.iv_background)).setFailureListener(e -> { });
        // A JSON round trip gives a separate bean, so the edits below leave data unchanged for the
        // asserts.
        WPageDataBean cut = JSON.parseObject(data.toJSONString(), WPageDataBean.class);
        cut.forecast24HourWeather.forecast24HourWeathers = new ArrayList<>();
        // subList(0, 1) keeps only the first day, a view over the parsed list.
        cut.forecast15DayWeathers.forecast15DayWeathers = cut.forecast15DayWeathers.forecast15DayWeathers.subList(0, 1);
        card.bindData(cut, "");
        assertEquals(data.getJSONObject("realTimeWeather").getString("temperature"),
                ((TextView) card.itemView.findViewById(R.id.tv_temperature)).getText().toString());
        // An empty hour list must bind to an adapter with zero rows.
        assertEquals(0, ((RecyclerView) card.itemView.findViewById(R.id.content_recycler_view)).getAdapter().getItemCount());
    }
}
