package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ScreenUtils;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.greatweather.page.holder.HuaweiGreatWeatherRealtimeHolder;
import com.lanbefen.weather.view.viewpager.CustomNoScrollViewPager;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import unnamed.CityChangedEvent;
import unnamed.CityDeletedEvent;
import unnamed.CityRepository;
import unnamed.LiveDataHub;
import unnamed.LocationUpdateEvent;
import unnamed.StringDecoder;
import unnamed.WeatherDatabase;
import unnamed.WeatherdataTestSupport;

/** The home screen (HuaweiGreatWeatherFragment) in HomeRouter's first tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeWeatherScreenTest {
    private Application app;
    private WeatherServer server;
    private final HomeTestSupport s = new HomeTestSupport();
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.reset();
        app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        RxJavaPlugins.reset();
        s.close();
        server.stop();
    }

    @Subscribe
    public void on(CityChangedEvent e) {
        events.add(e);
    }

    private String text(int id) {
        return ((TextView) s.controller.get().findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return s.controller.get().findViewById(id);
    }

    /** A view of the home title bar (the city pages have views of the same ids). */
    private View title(int id) {
        return view(R.id.rl_title_layout).findViewById(id);
    }

    private static CityInfo saved(String code) throws Exception {
        JSONObject c = WeatherdataTestSupport.city(code);
        CityInfo info = new CityInfo();
        info.cityCode = code;
        info.province = c.getString("province");
        info.districtcn = c.getString("districtcn");
        info.namecn = c.getString("namecn");
        info.lat = c.getString("lat");
        info.lng = c.getString("lng");
        return info;
    }

    /** The first tab pages the saved cities; page 0 is the located city's weather. */
    @Test
    public void firstTabShowsTheLocatedCitysWeather() throws Exception {
        s.fix(app, 39.9219, 116.4436);
        HuaweiGreatWeatherFragment home = s.openHome();
        assertNotNull("HomeRouter's first tab is the home screen", home);
        JSONObject now = WeatherdataTestSupport.city("110105").getJSONObject("page").getJSONObject("realTimeWeather");
        s.await(() -> text(R.id.tv_weather_temp).length() > 0);

        CustomNoScrollViewPager pager = (CustomNoScrollViewPager) view(R.id.fragment_container);
        assertEquals(1, pager.getAdapter().getCount());
        HuaweiGreatCityWeatherFragment page = HomeTestSupport.page(home, 0);
        assertEquals("110105", page.cityCode);
        // the page pushed its weather, update time and place into the header, and stopped the spinner
        assertEquals(now.getString("temperature"), text(R.id.tv_weather_temp));
        String area = WeatherdataTestSupport.city("110105").getString("namecn");
        assertEquals("district and place of the fix", area + " " + area, text(R.id.tv_location));
        assertTrue(text(R.id.tv_updateTime).matches("\\d\\d:\\d\\d"));
        assertEquals(View.GONE, view(R.id.iv_loading).getVisibility());
        assertEquals(ContextCompat.getColor(app, R.color.home_title_clear),
                ((ColorDrawable) title(R.id.view_title_bg).getBackground()).getColor());
        assertEquals(0, home.findCityIndex("110105"));
        assertEquals(-1, home.findCityIndex("440106"));
        // the page's card list holds the realtime card with the city's temperature
        RecyclerView cards = page.contentRecycler;
        s.await(() -> cards.getChildCount() > 0);
        HuaweiGreatWeatherRealtimeHolder card = (HuaweiGreatWeatherRealtimeHolder) cards.getChildViewHolder(cards.getChildAt(0));
        assertEquals(now.getString("temperature"), ((TextView) card.itemView.findViewById(R.id.tv_temperature)).getText().toString());
        // where it stops: Lottie assets/URLs that are hidden strings throw on the main thread
        assertTrue("HGCWF:195 voice Lottie asset \"\"", s.stopped(IllegalStateException.class, FileNotFoundException.class));
        assertTrue("HGWRH:432 weather Lottie URL \"\"", s.stopped(IllegalStateException.class, MalformedURLException.class));
    }

    /** Swiping to the next city moves the dots, tells the pages and the bus, hides the location icon. */
    @Test
    public void swipingChangesCity() throws Exception {
        s.fix(app, 39.9219, 116.4436);
        WeatherDatabase.getInstance(app).cityDao().insert(saved("440106"));
        CityRepository.getInstance(app).clearCache();
        EventBus.getDefault().register(this);
        HuaweiGreatWeatherFragment home = s.openHome();
        CustomNoScrollViewPager pager = (CustomNoScrollViewPager) view(R.id.fragment_container);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) view(R.id.ll_indicator)).getChildCount());

        // the pages' arguments sit under one hidden key, so page 1 has no name: updateCityWeather's
        // name.equals(...) throws (HGWF:990, called from HGCWF:1249) after the index, dots and bus moved on
        assertThrows(NullPointerException.class, () -> pager.setCurrentItem(1));
        assertEquals(1, HuaweiGreatWeatherFragment.currentCityIndex);
        assertEquals("440106", ((CityChangedEvent) events.get(events.size() - 1)).getCityCode());
        HuaweiGreatCityWeatherFragment second = HomeTestSupport.page(home, 1);
        assertNull(second.cityName);
        assertEquals(StringDecoder.decode(""), second.cityCode);
    }

    /** Each city page has its own 60 s timer; the home screen hears the bus again once its view is back. */
    @Test
    public void pagesKeepTheirOwnTimersAndTheHomeHearsTheBusOnceItsViewIsBack() throws Exception {
        s.fix(app, 39.9219, 116.4436);
        WeatherDatabase.getInstance(app).cityDao().insert(saved("440106"));
        CityRepository.getInstance(app).clearCache();
        HuaweiGreatWeatherFragment home = s.openHome();
        HuaweiGreatCityWeatherFragment first = HomeTestSupport.page(home, 0);
        HuaweiGreatCityWeatherFragment second = HomeTestSupport.page(home, 1);
        home.getChildFragmentManager().beginTransaction().detach(second).commitNow();
        assertTrue(second.refreshSubscription.isDisposed());
        assertFalse(first.refreshSubscription.isDisposed());

        s.controller.get().getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        s.controller.get().getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        s.idle();
        EventBus.getDefault().post(new LocationUpdateEvent(true, -1, false));
        assertEquals(View.VISIBLE, view(R.id.iv_loading).getVisibility());
    }

    /** The header's locating spinner, the located state, and the location-off banner. */
    @Test
    public void headerShowsLocationStatus() throws Exception {
        s.fix(app, 39.9219, 116.4436);
        s.openHome();
        EventBus.getDefault().post(new LocationUpdateEvent(true, -1, false));
        assertEquals(View.VISIBLE, view(R.id.iv_loading).getVisibility());
        assertNotNull(view(R.id.iv_loading).getAnimation());
        s.stops.clear();
        EventBus.getDefault().post(new LocationUpdateEvent(false, -1, true));
        assertEquals(View.VISIBLE, view(R.id.lottie_positioning_successful).getVisibility());
        s.idle();
        assertTrue("HGWF:627 located Lottie asset \"\"", s.stopped(IllegalStateException.class, FileNotFoundException.class));

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        EventBus.getDefault().post(new LocationUpdateEvent(true, -1, false));
        assertEquals(View.VISIBLE, view(R.id.rl_not_location_layout).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.ll_cityName).getVisibility());
    }

    /** The title bar fades in with the page's scroll and blocks swipes once scrolled. */
    @Test
    public void titleBarFollowsTheScroll() throws Exception {
        s.fix(app, 39.9219, 116.4436);
        HuaweiGreatWeatherFragment home = s.openHome();
        CustomNoScrollViewPager pager = (CustomNoScrollViewPager) view(R.id.fragment_container);

        home.onScrollChanged(ScreenUtils.getAppScreenHeight());
        assertEquals(1f, title(R.id.view_title_bg).getAlpha(), 0.001f);
        assertTrue(pager.isNoScroll());
        home.onScrollChanged(0);
        assertEquals(0f, title(R.id.view_title_bg).getAlpha(), 0.001f);
        assertFalse(pager.isNoScroll());
        // the channel checks compare with hidden names: the title keeps the dark text and icons
        assertEquals(ContextCompat.getColor(app, R.color.city_color_dark), ((TextView) view(R.id.tv_location)).getCurrentTextColor());
    }

    /** A deleted city reloads the pages; the city-list channels share one hidden key and loop. */
    @Test
    public void cityListChangesReloadThePages() throws Exception {
        s.fix(app, 39.9219, 116.4436);
        s.openHome();
        CustomNoScrollViewPager pager = (CustomNoScrollViewPager) view(R.id.fragment_container);
        assertEquals(1, pager.getAdapter().getCount());
        WeatherDatabase.getInstance(app).cityDao().insert(saved("310115"));
        CityRepository.getInstance(app).clearCache();
        EventBus.getDefault().post(new CityDeletedEvent());
        s.idle();
        s.await(() -> pager.getAdapter().getCount() == 2);

        AtomicInteger posts = new AtomicInteger();
        LiveDataHub.getInstance().getLiveData(StringDecoder.decode("")).observeForever(v -> posts.incrementAndGet());
        LiveDataHub.getInstance().getLiveData(StringDecoder.decode("")).setValue("310115");
        s.idle();

        int first = posts.get();
        s.idle();
        assertTrue("the list reload re-posts on the same key without end (HGWF:763 -> :918)", first > 2 && posts.get() > first);
    }

    /** With no saved city, the start-up's hand-off opens the add-city route, a hidden string (HGWF:776). */
    @Test
    public void noCityHandsOffToAddingOne() throws Exception {
        s.openHome();
        assertEquals(0, HuaweiGreatWeatherFragment.cityInfos.size());
        assertTrue(s.stopped(HandlerException.class, HandlerException.class));
    }

    /** Settings click is tracking only; the location banner and the city area open routes that are hidden. */
    @Test
    public void headerClicks() throws Exception {
        List<Throwable> rxErrors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(rxErrors::add);
        s.fix(app, 39.9219, 116.4436);
        s.openHome();
        assertTrue(view(R.id.view_setting_icon).performClick());
        assertThrows("HGWF:680", HandlerException.class, () -> view(R.id.rl_not_location_layout).performClick());
        view(R.id.fl_city_location).performClick();
        s.idle();
        assertSame("HGWF:692", HandlerException.class, rxErrors.get(0).getCause().getClass());
    }
}
