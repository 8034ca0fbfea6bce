/*
 * Runs the 15-day screen inside HomeRouter after HomeTestSupport has stored a location fix and the
 * local weather server is up, so the screen has to pick up the city code the home tab settled on.
 * The first test switches tabs, waits for the adapter's pageData, lays out the list and compares
 * each card and the day picker with the city's JSON. A tap in the picker must then rebind the
 * header to the chosen day. The second test opens GreatDayOutSideActivity on its own, checks that
 * it hosts the same fragment with the same data, then makes the detached fragment visible while it
 * has no view.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbefen.greatweather.page.activity.GreatDayOutSideActivity;
import com.lanbefen.greatweather.page.adatper.GreatDayAdapter;
import com.lanbefen.greatweather.page.holder.Great15DayTabHeaderHolder;
import com.lanbefen.greatweather.page.holder.GreatSunMoonHolder;
import com.lanbefen.greatweather.page.holder.GreatWeatherAirHolder;
import com.lanbefen.greatweather.page.holder.GreatWeatherLivingHolderBlack;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CurrentCity;
import unnamed.HomeRouter;
import unnamed.WeatherdataTestSupport;

/**
 * The 15-day screen (Great15DaysFragment, route /page/fragment/GreatDaysFragment) as the program joins it: HomeRouter's
 * second tab, showing the city that the home tab shows, its page from the weather server, the day picker and the
 * chosen day's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class DaysScreenTest {
    private WeatherServer server;
    /**
     * Holds the opened HomeRouter controller and the polling helper; tearDown closes it before
     * stopping the server.
     */
    private final HomeTestSupport s = new HomeTestSupport();

    @Before
    public void setUp() throws Exception {
        // reset is static and runs before the fresh app and server are made, so each test starts
        // from HomeTestSupport's initial state.
        HomeTestSupport.reset();
        Application app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
        // This fix is expected to resolve to city code 110105, which homeShowingTheLocatedCity
        // waits for.
        s.fix(app, 39.9219, 116.4436);
    }

    @After
    public void tearDown() {
        s.close();
        server.stop();
    }

    /** HomeRouter, once its home tab shows the located city. */
    private HomeRouter homeShowingTheLocatedCity() throws Exception {
        s.openHome();
        // Waiting on CurrentCity rather than on a view means the 15-day tab is opened only after
        // the shared current city is set.
        s.await(() -> "110105".equals(CurrentCity.INSTANCE.getCode()));
        return s.controller.get();
    }

    private static View tab(HomeRouter home, int index) {
        // The tab row comes from another module's R class; child 0 is the home tab and child 1 the
        // 15-day tab.
        return ((ViewGroup) home.findViewById(com.welbetix.curb.R.id.tab_row)).getChildAt(index);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.content_recycler_view);
    }

    private GreatDayAdapter loaded(Fragment page) throws InterruptedException {
        GreatDayAdapter adapter = (GreatDayAdapter) list(page).getAdapter();
        // pageData stays null until the server's answer is bound, so every card check waits here
        // first.
        s.await(() -> adapter.pageData != null);
        return adapter;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void secondTabShowsTheHomeTabsCityAndTappingADayShowsItsDetail() throws Exception {
        HomeRouter home = homeShowingTheLocatedCity();
        Fragment weather = home.getSupportFragmentManager().getFragments().get(0);
        tab(home, 1).performClick();
        // After the click the 15-day fragment is the second fragment in the manager, and the home
        // fragment is still first.
        Great15DaysFragment page = (Great15DaysFragment) home.getSupportFragmentManager().getFragments().get(1);
        GreatDayAdapter adapter = loaded(page);
        list(page).measure(0, 0);
        // A 4000 px tall layout creates holders for all four positions checked below.
        list(page).layout(0, 0, 480, 4000);

        JSONArray days = WeatherdataTestSupport.city("110105").getJSONObject("page")
                .getJSONObject("forecast15DayWeathers").getJSONArray("forecast15DayWeathers");
        assertEquals(CurrentCity.INSTANCE.getName(), text(page.getView(), R.id.tv_poi_name));
        assertTrue(text(page.getView(), R.id.tv_poi_name).contains("朝阳区"));
        assertEquals("110105", adapter.cityKey);
        // Switching tabs hides the home fragment's view rather than removing the fragment, so the
        // same object is checked again when switching back.
        assertFalse(weather.getView().isShown());
        assertEquals(4, adapter.getItemCount());
        RecyclerView.ViewHolder first = list(page).findViewHolderForAdapterPosition(0);
        assertTrue(first instanceof Great15DayTabHeaderHolder);
        assertTrue(list(page).findViewHolderForAdapterPosition(1) instanceof GreatWeatherAirHolder);
        assertTrue(list(page).findViewHolderForAdapterPosition(2) instanceof GreatWeatherLivingHolderBlack);
        assertTrue(list(page).findViewHolderForAdapterPosition(3) instanceof GreatSunMoonHolder);

        // air card: the advice and the AQI on the bar; sun card: today's sunrise and sunset
        View sun = list(page).findViewHolderForAdapterPosition(3).itemView;
        // Day index 1 is today and index 0 is yesterday, as the picker count below confirms;
        // characters 11 to 16 are the hour and minute.
        assertEquals(days.getJSONObject(1).getString("sunriseTime").substring(11, 16), text(sun, R.id.tv_sunrise));
        assertEquals(days.getJSONObject(1).getString("sunsetTime").substring(11, 16), text(sun, R.id.tv_sunset));
        View air = list(page).findViewHolderForAdapterPosition(1).itemView;
        JSONObject page0 = WeatherdataTestSupport.city("110105").getJSONObject("page");
        assertEquals(page0.getJSONObject("airQuality").getString("aqiSuggestMeasures"), text(air, R.id.advice_view));
        // The bar's progress is polled because it is set some time after binding; it must then
        // equal the realtime AQI value.
        s.await(() -> ((ProgressBar) air.findViewById(R.id.progress_bar)).getProgress() > 0);
        assertEquals(page0.getJSONObject("realTimeWeather").getIntValue("aqiInt"),
                ((ProgressBar) air.findViewById(R.id.progress_bar)).getProgress());

        // the picker lists the days from today on (yesterday left out), today chosen
        View header = first.itemView;
        RecyclerView picker = header.findViewById(R.id.rv_agedata);
        // One fewer item than the JSON days, because yesterday is left out.
        assertEquals(days.size() - 1, picker.getAdapter().getItemCount());
        JSONObject today = days.getJSONObject(1);
        assertEquals(today.getJSONObject("dayTemperature").getString("avg"), text(header, R.id.tv_temperature));
        assertEquals(today.getString("dayWeatherCustomDesc"), text(header, R.id.tv_weather_type));
        assertEquals(today.getString("windDirection"), text(header, R.id.tv_wind_dir));

        // tapping the fourth day shows that day's detail
        JSONObject chosen = days.getJSONObject(4);
        picker.measure(0, 0);
        picker.layout(0, 0, 480, 400);
        // Picker position 3 is JSON day 4, because the picker starts at today, index 1: 3 + 1 = 4.
        picker.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(chosen.getJSONObject("dayTemperature").getString("avg"), text(header, R.id.tv_temperature));
        assertEquals(chosen.getString("dayWeatherCustomDesc"), text(header, R.id.tv_weather_type));
        assertEquals(chosen.getJSONObject("humidity").getString("avg"), text(header, R.id.tv_humidity));
        // The first 11 characters of the dark-text line are the chosen date followed by a space.
        assertEquals(chosen.getString("date") + " ", text(header, R.id.tv_dark).substring(0, 11));
        // The selected flag lands on the bean at full-list index 4, not at picker position 3.
        assertTrue(adapter.pageData.forecast15DayWeathers.forecast15DayWeathers.get(4).selected);
        // Guards against data in which today's average and the chosen day's average are equal,
        // which would let the checks above pass without a rebind.
        assertNotEquals(text(header, R.id.tv_temperature), today.getJSONObject("dayTemperature").getString("avg"));

        // back to the home tab and again to this one: each shows its content again
        tab(home, 0).performClick();
        assertTrue(weather.getView().isShown());
        assertFalse(page.getView().isShown());
        tab(home, 1).performClick();
        assertTrue(page.getView().isShown());
        // The same adapter instance after switching back shows that the page was not recreated.
        assertSame(adapter, list(page).getAdapter());
        assertEquals(CurrentCity.INSTANCE.getName(), text(page.getView(), R.id.tv_poi_name));
    }

    @Test
    public void outsideActivityOpensTheSameScreen() throws Exception {
        homeShowingTheLocatedCity();
        GreatDayOutSideActivity activity = Robolectric.buildActivity(GreatDayOutSideActivity.class).setup().get();
        // The activity adds the fragment with its class name as tag, which is how it is found
        // here.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(Great15DaysFragment.class.getName());
        assertNotNull(page);
        assertEquals(activity.findViewById(R.id.fragment_container), page.getView().getParent());
        GreatDayAdapter adapter = loaded(page);
        assertEquals("110105", adapter.cityKey);
        assertEquals(CurrentCity.INSTANCE.getName(), text(page.getView(), R.id.tv_poi_name));
        // pageData keeps all 15 JSON days; only the picker leaves yesterday out.
        assertEquals(15, adapter.pageData.forecast15DayWeathers.forecast15DayWeathers.size());

        // a pager may make the page visible while its view is gone
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // The call must return without touching the missing view, and getView stays null
        // afterwards.
        page.setUserVisibleHint(true);
        assertNull(page.getView());
    }
}
