/*
 * Builds the 15-day forecast module inside a plain AppCompatActivity, with a weather server
 * started before each test and stopped after it. Each holder is bound to a city's page taken from
 * WeatherdataTestSupport.city. The tests check the list of fifteen day columns and the texts and
 * icon of one bound column. They also check that a column's Lottie animation follows onPause and
 * onResume, which pixels a single temperature slice draws, and that binding twice leaves one
 * observer on the view model's detail LiveData.
 */
package com.zallerix.branch.holder._15days;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanbefen.weather.viewmodel.AppCityWeatherViewModel;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;
import com.zallerix.branch.holder._15days.adapter.BaseWeather15DayAdapterHolder;
import com.zallerix.branch.view.FifTemperatureViewNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import unnamed.DateUtil;
import unnamed.WeatherdataTestSupport;

/** The 15-day module built as IModuleVariantService.createHolder builds it, bound to the data file's page. */
@RunWith(RobolectricTestRunner.class)
public class ModulesWeather15DayHolderTest {
    private WeatherServer server;
    private AppCompatActivity activity;
    private FrameLayout parent;

    @Before
    public void setUp() throws Exception {
        // tearDown stops this server after every test, so each test runs against a server of its
        // own.
        server = WeatherdataTestSupport.startServer();
        WeatherdataTestSupport.freshApp();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new FrameLayout(activity);
        // The same parent is passed to each holder's constructor as its parent ViewGroup and is
        // the activity's content.
        activity.setContentView(parent);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WPageDataBean page(String code) throws Exception {
        // Round-trips the city's page JSON through a string so that fastjson maps it onto
        // WPageDataBean. The same code is the key into the data file.
        return JSON.parseObject(WeatherdataTestSupport.city(code).getJSONObject("page").toJSONString(), WPageDataBean.class);
    }

    @Test
    public void bindShowsTheFifteenDaysUntilTheHiddenColourAndLoadsTheDetail() throws Exception {
        BairiWeather15DayHolder holder = new BairiWeather15DayHolder(activity, "110105", "朝阳区",
                activity.getSupportFragmentManager(), parent, 0);
        holder.bindData(page("110105"), "110105");

        RecyclerView list = holder.itemView.findViewById(R.id.content_recycler_view);
        // A raw cast, so the test can call onCreateViewHolder and onBindViewHolder with the
        // adapter's own holder type.
        RecyclerView.Adapter<BaseWeather15DayAdapterHolder> adapter = (RecyclerView.Adapter) list.getAdapter();
        assertEquals(15, adapter.getItemCount());

        // A column shows its day until the first hidden colour (BaseWeather15DayAdapterHolder.kt:48) stops it.
        BaseWeather15DayAdapterHolder today = adapter.onCreateViewHolder(list, 0);
        // Binding position 1 stops with StringIndexOutOfBoundsException. The assertions below read
        // fields that were filled before the exception: the date, 晴, 5 and -4 for that day.
        assertThrows(StringIndexOutOfBoundsException.class, () -> adapter.onBindViewHolder(today, 1));
        // The upper date row holds DateUtil's day name for the date, and the lower row holds the
        // same date as month/day.
        assertEquals(DateUtil.getDayName("2026-12-17"), today.getBinding().dateStringText.getText().toString());
        assertEquals("12/17", today.getBinding().dateText.getText().toString());
        assertEquals("晴", today.getBinding().skyconDayText.getText().toString());
        assertEquals("5", today.getBinding().maxTemperatureText.getText().toString());
        assertEquals("-4", today.getBinding().nightTemperatureText.getText().toString());
        // Robolectric's drawable shadow records the resource a drawable was created from, so the
        // icon is compared by resource id.
        assertEquals(R.drawable.v_icon_overcoast, shadowOf(today.getBinding().skyconDayIcon.getDrawable()).getCreatedFromResId());

        // The detail forecast comes from the weather service; then "to detail" opens a route whose path is hidden.
        View toDetail = holder.itemView.findViewById(R.id.tv_to_detail);
        // await polls until hasOnClickListeners is true; clicking before that would find no
        // listener to run.
        WeatherdataTestSupport.await(toDetail::hasOnClickListeners);
        assertThrows(RuntimeException.class, toDetail::performClick);
    }

    @Test
    public void columnAnimationPausesAndResumesWithThePage() throws Exception {
        // Pins the raw resource id, so a change in the generated R values shows up here first.
        assertEquals(0x7f10000c, R.raw.weather_15day_rain1); // as R$raw lists it
        BairiWeather15DayHolder module = new BairiWeather15DayHolder(activity, "310115", "浦东新区",
                activity.getSupportFragmentManager(), parent, 0);
        RecyclerView list = module.itemView.findViewById(R.id.content_recycler_view);
        // The column is created from the adapter but never bound, so the test sets its animation
        // itself.
        BaseWeather15DayAdapterHolder column = (BaseWeather15DayAdapterHolder) list.getAdapter().onCreateViewHolder(list, 0);
        com.airbnb.lottie.LottieAnimationView rain = column.getBinding().lottieBackground;
        rain.setAnimation(R.raw.weather_15day_rain1);
        rain.setVisibility(View.VISIBLE);
        parent.addView(column.itemView); // shown: Lottie plays only shown views
        // The composition loads asynchronously, so the test polls until it is set before calling
        // playAnimation.
        WeatherdataTestSupport.await(() -> rain.getComposition() != null);
        rain.playAnimation();

        // onPause must stop the running animation, and onResume must set it animating again.
        column.onPause();
        assertFalse(rain.isAnimating());
        column.onResume();
        assertTrue(rain.isAnimating());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void temperatureSliceJoinsItsNeighboursAndPlacesTheDayBetweenMaxAndMin() {
        FifTemperatureViewNew slice = new FifTemperatureViewNew(activity);
        // With text size 0 no label takes room, so the day's maximum point sits at the very top of
        // the 100 px slice.
        slice.setTextSize(0);
        slice.setData("", 10, 0, 888, 10, 0, 0, null);
        slice.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slice.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        slice.draw(new Canvas(bitmap));
        int line = Color.parseColor("#FF8C1A");
        // The dot radius is 4 dp. At the default density of 1 that is 4 px, so the top row tested
        // is y = 4.
        float radius = 4 * activity.getResources().getDisplayMetrics().density;
        int top = Math.round(radius);                        // max sits at the top (no label)
        assertEquals(line, bitmap.getPixel(50, top));        // the day's dot
        assertEquals(0, bitmap.getPixel(10, top));           // no neighbour before it: no segment
        // The maximum lies at y = radius and the minimum at y = 100 - radius, so their midpoint is
        // 50 whatever the radius.
        float mid = (radius + (100 - radius)) / 2;           // the right edge: halfway to the next day's point (min)
        // Linear interpolation from the dot at x = 50 to the right edge at x = 100. At x = 75.5
        // the segment is 25.5/50 = 0.51 of the way along, so with radius 4, y = 4 + 46 × 0.51 =
        // 27.46, which truncates to row 27.
        float y = radius + (mid - radius) * (75.5f - 50) / 50;
        assertEquals(line, bitmap.getPixel(75, (int) y));    // on the segment towards it
    }

    @Test
    public void rebindingKeepsOneDetailObserver() throws Exception {
        BairiWeather15DayHolder holder = new BairiWeather15DayHolder(activity, "110105", "朝阳区",
                activity.getSupportFragmentManager(), parent, 0);
        holder.bindData(page("110105"), "110105");
        holder.bindData(page("110105"), "110105"); // a list refresh
        // Reflection reads the holder's private viewModel and LiveData's private mObservers map,
        // whose size is the number of registered observers.
        Field model = BairiWeather15DayHolder.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        LiveData<?> detail = ((AppCityWeatherViewModel) model.get(holder)).detailLiveData();
        // Two bindData calls with the same page leave one observer, so bindData does not add a new
        // one on each call.
        assertEquals(1, ((SafeIterableMap<?, ?>) observers.get(detail)).size());
    }
}
