/*
 * Drives the multi-city home variant end to end under Robolectric. Each run starts a fresh app and
 * the local weather server, puts two saved cities in the database and stores a location fix.
 * GreatWeatherFragment then adds one page per city, and the located page's adapter is checked card
 * by card against the JSON the server serves. Expected values are read through
 * WeatherdataTestSupport.city rather than typed in, so the assertions follow the data file. Two
 * smaller tests check the hour strip's range after repeated updates, and the life-indices card and
 * view model on pages cut down to edge cases.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.greatweather.page.adatper.GreatCityWeatherAdapter;
import com.lanbefen.greatweather.page.holder.Great15DayHolder;
import com.lanbefen.greatweather.page.holder.GreatRealtimeWeatherHolder;
import com.lanbefen.greatweather.page.holder.GreatWeather24HourHorizontalAdapter;
import com.lanbefen.greatweather.page.holder.GreatWeather24HourHorizontalHolder;
import com.lanbefen.greatweather.page.holder.GreatWeatherLivingHolder;
import com.lanbefen.greatweather.page.model.GreatLifeIndicesViewModel;
import com.lanbefen.location.bean.LocationModel;
import com.wedev.tools.bean.WForecast24HourBean;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.bean.WRealtimeBean;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import unnamed.CurrentCity;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.HttpClient;
import unnamed.LocationStore;
import unnamed.TextFormatter;
import unnamed.WeatherDatabase;
import unnamed.WeatherdataTestSupport;

/**
 * The other home variant: GreatWeatherFragment hosting one GreatCityWeatherFragment per saved city, the located
 * city's page with its four cards from the weather server.
 */
@RunWith(RobolectricTestRunner.class)
public class DaysCityPageTest {
    /**
     * Set by each test that starts a server; it stays null in hourStripScalesToTheLatestHoursOnly,
     * which the null check in tearDown allows for.
     */
    private WeatherServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Builds a saved city whose display name is just its code; located marks the city the home
     * fragment fills from the location fix.
     */
    private static CityInfo city(String code, boolean located) {
        CityInfo city = new CityInfo();
        city.cityCode = code;
        city.namecn = code;
        city.location = located;
        return city;
    }

    /**
     * A missing id makes getText throw a NullPointerException, so the test fails at the lookup
     * itself.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void locatedCityPageShowsItsFourCardsOtherPagesStopAtTheHiddenArgumentKeys() throws Exception {
        Application app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
        // The casts below take child 0 as the located city's page and child 1 as the saved city's
        // page.
        WeatherDatabase.getInstance(app).cityDao().insert(city("110105", true));
        WeatherDatabase.getInstance(app).cityDao().insert(city("310115", false));
        LocationModel fix = new LocationModel();
        fix.setAdCode("110105");
        fix.setDistrict("朝阳区");
        fix.setPoiName("三里屯");
        // The fix is stored before the home fragment is added, and its district and POI name
        // become the title and source name checked further down.
        LocationStore.Companion.save(fix);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GreatWeatherFragment home = new GreatWeatherFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Child pages appear after the transaction, so the test polls until both exist before
        // reading them by index.
        WeatherdataTestSupport.await(() -> home.getChildFragmentManager().getFragments().size() == 2);
        GreatCityWeatherFragment located = (GreatCityWeatherFragment) home.getChildFragmentManager().getFragments().get(0);
        GreatCityWeatherFragment second = (GreatCityWeatherFragment) home.getChildFragmentManager().getFragments().get(1);
        // The located adapter's pageData becomes non-null once the server's answer is bound; the
        // second page only needs its views, since it never gets data.
        WeatherdataTestSupport.await(() -> located.adapter.pageData != null && second.refreshLayout != null);

        JSONObject page = WeatherdataTestSupport.city("110105").getJSONObject("page");
        JSONObject now = page.getJSONObject("realTimeWeather");
        RecyclerView list = located.contentRecyclerView;
        // Measuring and then laying out a 6000 px tall frame lets the RecyclerView create holders
        // for all four positions, so the lookups below do not return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 6000);
        GreatCityWeatherAdapter adapter = located.adapter;
        assertEquals(4, adapter.getItemCount());

        // realtime mini card
        View realtime = ((GreatRealtimeWeatherHolder) list.findViewHolderForAdapterPosition(0)).itemView;
        assertEquals(now.getString("temperature"), text(realtime, R.id.tv_temperature));
        assertEquals(now.getString("weatherCustomDesc"), text(realtime, R.id.tv_weather_description));
        assertFalse("the big number sits without font padding",
                ((TextView) realtime.findViewById(R.id.tv_temperature)).getIncludeFontPadding());

        // 24-hour strip: one column per hour, the advice line below
        View strip = ((GreatWeather24HourHorizontalHolder) list.findViewHolderForAdapterPosition(1)).itemView;
        RecyclerView hours = strip.findViewById(R.id.recycler_view);
        JSONArray hourly = page.getJSONObject("forecast24HourWeather").getJSONArray("forecast24HourWeathers");
        assertEquals(hourly.size(), hours.getAdapter().getItemCount());
        hours.measure(0, 0);
        hours.layout(0, 0, 4000, 400);
        // Chooses the column to check: index 5 when the fifth hourly entry falls on today's day
        // key, otherwise index 4. The column and the expected JSON entry always use the same
        // index.
        int hour = DateUtil.toDayKey(hourly.getJSONObject(4).getString("date")).equals(TextFormatter.todayKey()) ? 5 : 4;
        View column24 = hours.findViewHolderForAdapterPosition(hour).itemView;
        assertEquals(hourly.getJSONObject(hour).getString("temperature"), text(column24, R.id.tv_temperature));
        // Characters 11 to 16 of a date laid out as year-month-day followed by a time are the hour
        // and minute.
        assertEquals(hourly.getJSONObject(hour).getString("date").substring(11, 16), text(column24, R.id.tv_date));
        assertEquals(page.getJSONObject("airQuality").getString("aqiSuggestMeasures"), text(strip, R.id.advice_view));

        // 15-day bars: each day's bar spans its max..min inside the 66dp frame scaled to the whole period's range
        View bars = ((Great15DayHolder) list.findViewHolderForAdapterPosition(2)).itemView;
        RecyclerView forecast = bars.findViewById(R.id.rv_forecast);
        JSONArray days = page.getJSONObject("forecast15DayWeathers").getJSONArray("forecast15DayWeathers");
        assertEquals(days.size(), forecast.getAdapter().getItemCount());
        // The highest max and lowest min over all days set the single scale that every day's bar
        // uses.
        int globalMax = Integer.MIN_VALUE;
        int globalMin = Integer.MAX_VALUE;
        for (int i = 0; i < days.size(); i++) {
            globalMax = Math.max(globalMax, days.getJSONObject(i).getJSONObject("temperature").getIntValue("max"));
            globalMin = Math.min(globalMin, days.getJSONObject(i).getJSONObject("temperature").getIntValue("min"));
        }
        forecast.measure(0, 0);
        forecast.layout(0, 0, 8000, 1000);
        JSONObject third = days.getJSONObject(2).getJSONObject("temperature");
        View column = forecast.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(third.getString("max"), text(column, R.id.tv_max));
        assertEquals(third.getString("min"), text(column, R.id.tv_min));
        FrameLayout.LayoutParams bar =
                (FrameLayout.LayoutParams) column.findViewById(R.id.item_temperature_line).getLayoutParams();
        // Worked example, if dp2px(66) gives 66 px: a period spanning 2 to 24 degrees gives 3 px
        // per degree, so a day of 8 to 15 gets a bar (15-8)*3 = 21 px high with a top margin of
        // (24-15)*3 = 27 px.
        float perDegree = 1f * DensityUtils.dp2px(66f) / (globalMax - globalMin);
        // The expected height is truncated to int, so the adapter's result must round the same way
        // to pass.
        assertEquals((int) ((third.getIntValue("max") - third.getIntValue("min")) * perDegree), bar.height);
        // The top margin counts down from the period's maximum, so the warmest day's bar starts at
        // the top of the frame.
        assertEquals((int) ((globalMax - third.getIntValue("max")) * perDegree), bar.topMargin);

        // life-index grid: the service's indices are dated, and today's date in the hidden pattern
        // (GreatLifeIndicesViewModel.kt:18) is "", so no index is kept
        RecyclerView grid = ((GreatWeatherLivingHolder) list.findViewHolderForAdapterPosition(3)).itemView
                .findViewById(R.id.content_recycler_view);
        assertEquals(0, grid.getAdapter().getItemCount());

        // the host now shows the located page's place, and the other tabs read it
        assertEquals("110105", GreatWeatherFragment.Companion.getCurrentCityKey());
        assertEquals("朝阳区 三里屯", GreatWeatherFragment.Companion.getCurrentSourceName());
        // startsWith leaves room for whatever the title shows after the temperature.
        assertTrue(text(home.getView(), R.id.tv_city_title).startsWith("朝阳区 三里屯 " + now.getString("temperature")));

        // a saved city's page gets its code through Bundle keys that are all hidden (""): only the index survives
        // (GreatCityWeatherFragment.java:245-247), so it asks for city "" and shows no card
        assertEquals(1, second.cityIndex);
        assertEquals("", second.adCode);
        assertNull(second.poiName);
        assertEquals(0, second.adapter.getItemCount());

        // a fix with neither place nor street: the located page names the district alone, however often it reloads
        LocationModel bare = new LocationModel();
        bare.setAdCode("110105");
        bare.setDistrict("朝阳区");
        LocationStore.Companion.save(bare);
        // Two reloads in a row: the name must still equal the district alone, with nothing left
        // over from either call.
        located.loadLocationWeather();
        located.loadLocationWeather();
        assertEquals("朝阳区", CurrentCity.INSTANCE.getName());

        // each page has its own 60 s timer: the second page's view going leaves the located page's running
        home.getChildFragmentManager().beginTransaction().detach(second).commitNow();
        assertTrue(second.refreshTimer.isDisposed());
        assertFalse(located.refreshTimer.isDisposed());
    }

    /**
     * Builds hourly beans that carry only a temperature, which is all the range check needs.
     */
    private static List<WForecast24HourBean> hours(int... temperatures) {
        List<WForecast24HourBean> hours = new ArrayList<>();
        for (int t : temperatures) {
            WForecast24HourBean hour = new WForecast24HourBean();
            hour.temperature = t;
            hours.add(hour);
        }
        return hours;
    }

    @Test
    public void hourStripScalesToTheLatestHoursOnly() {
        WRealtimeBean now = new WRealtimeBean();
        // The realtime bean goes in alongside the hours because updateData takes both.
        now.sunriseTime = "07:30";
        now.sunsetTime = "16:50";
        GreatWeather24HourHorizontalAdapter strip = new GreatWeather24HourHorizontalAdapter();
        strip.updateData(hours(20, 30), now);
        strip.updateData(hours(2, 8), now); // a refresh or another city
        // Had the first update's 20 and 30 been merged in, max would be 30; the expected 8 and 2
        // show the range comes from the latest list alone.
        assertEquals(8, strip.getMaxTemperature());
        assertEquals(2, strip.getMinTemperature());
    }

    @Test
    public void lifeIndicesCardBindsAOneDayPageAndHearsOfAPageWithoutIndices() throws Exception {
        WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Round-tripping through toJSONString and parseObject gives a fresh bean that can be
        // trimmed without changing the shared test data.
        WPageDataBean oneDay = JSON.parseObject(WeatherdataTestSupport.city("110105").getJSONObject("page").toJSONString(), WPageDataBean.class);
        // Keeps only the first forecast day, so binding is checked on a page with a single day.
        oneDay.forecast15DayWeathers.forecast15DayWeathers = oneDay.forecast15DayWeathers.forecast15DayWeathers.subList(0, 1);
        // Passes as long as bindData returns without throwing, with a detached FrameLayout as
        // parent and an empty second argument.
        new GreatWeatherLivingHolder(activity, "110105", "110105", activity.getSupportFragmentManager(), new FrameLayout(activity))
                .bindData(oneDay, "");
        // The first server stops here; the field is reassigned below so that tearDown stops the
        // second one.
        server.stop();

        // Reads the raw data file so that one city's page can be edited and served from a
        // temporary copy.
        JSONObject file = JSON.parseObject(new String(Files.readAllBytes(WeatherdataTestSupport.DATA.toPath()), StandardCharsets.UTF_8));
        JSONObject city = file.getJSONArray("cities").getJSONObject(0);
        // Dropping the life-index block gives a page without indices.
        city.getJSONObject("page").remove("mojiLifeIndex");
        File data = File.createTempFile("weather", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), file.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = WeatherServer.start(0, data);
        // Points HttpClient at the base URL the new server reports, so the view model's request
        // reaches the edited data.
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.getBaseUrl());
        AtomicBoolean answered = new AtomicBoolean();
        // The test waits on this flag, so it ends only after the view model has answered with a
        // null list.
        new GreatLifeIndicesViewModel().loadLifeIndicesShowList(city.getString("cityCode"), true, list -> {
            assertNull(list);
            answered.set(true);
            return Unit.INSTANCE;
        });
        WeatherdataTestSupport.await(answered::get);
    }
}
