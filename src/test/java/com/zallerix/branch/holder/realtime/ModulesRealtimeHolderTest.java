/*
 * Builds the realtime header module in a plain AppCompatActivity, with a weather server started
 * before each test and stopped after it. The module is bound to a city's page and the bound card
 * is read back through view ids. The first test checks the current weather, the three-day strip,
 * the warnings marquee and the change card. It then runs the main looper until both an
 * IllegalStateException and the voice text have arrived. The second test binds a page cut to one
 * forecast day and checks that the card still fills its temperature and marquee.
 */
package com.zallerix.branch.holder.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.lanbefen.weather.viewmodel.VoicePlanModel;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AqiColorUtil;
import unnamed.WarningUtil;
import unnamed.WeatherdataTestSupport;

/** The realtime header module built as IModuleVariantService.createHolder builds it, bound to the file's page. */
@RunWith(RobolectricTestRunner.class)
public class ModulesRealtimeHolderTest {
    private WeatherServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = WeatherdataTestSupport.startServer();
        WeatherdataTestSupport.freshApp();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text by id. A missing id or a view that is not a TextView fails with an
     * exception, not with an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares images by the drawable resource they were created from, which the Robolectric
     * shadow records.
     */
    private static int imageRes(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindShowsTheCityNowThreeDaysWarningsAndChangeAndLoadsTheVoicePlan() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        WeatherRealtime110607Holder holder = new WeatherRealtime110607Holder(activity, "110105", "朝阳区",
                activity.getSupportFragmentManager(), parent, 0);
        // The card is attached under the activity's content before binding, so it sits in a window
        // for the rest of the test.
        parent.addView(holder.itemView);
        WPageDataBean page = JSON.parseObject(
                WeatherdataTestSupport.city("110105").getJSONObject("page").toJSONString(), WPageDataBean.class);
        // An empty string is passed as the second argument, where the 15-day test passes the city
        // code.
        holder.bindData(page, "");
        View card = holder.itemView;

        assertEquals("2", text(card, R.id.tv_temperature));
        assertEquals("晴", text(card, R.id.tv_skyConDesc));
        assertEquals("5", text(card, R.id.tv_template_max));
        assertEquals("-4", text(card, R.id.tv_template_min));
        // yesterday / today / tomorrow
        assertEquals("小雨", text(card, R.id.tv_skyconDesc1));
        assertEquals("-2~4", text(card, R.id.tv_temperature1));
        assertEquals("-4~5", text(card, R.id.tv_temperature2));
        // The yesterday slot must show the icon AqiColorUtil picks for an AQI of 62.
        assertEquals(AqiColorUtil.getAqiIcon(62), imageRes(card, R.id.tv_air_quality_yesterday));
        // the warnings marquee: one item for the city's warning
        ViewGroup marquee = card.findViewById(R.id.marquee_view);
        // A single marquee item, whose title WarningUtil derives from the warning code.
        assertEquals(1, marquee.getChildCount());
        assertEquals(WarningUtil.getWarningTitle("0401"), text(marquee.getChildAt(0), R.id.tv_weatherWarning));
        assertEquals(View.VISIBLE, card.findViewById(R.id.fl_marquee_view).getVisibility());
        // the weather-change card
        ViewGroup notify = card.findViewById(R.id.fl_weather_notify);
        assertEquals("晴转多云", ((TextView) notify.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_rain).getVisibility());

        // The animation's name is hidden (WeatherRealtime110607Holder.kt:173): Lottie rejects "" on the main looper.
        IllegalStateException stop = null;
        // Polls for up to ten seconds because the page, the voice text and the failure arrive
        // asynchronously; each idle runs whatever has been posted to the main looper so far.
        long end = System.currentTimeMillis() + 10_000;
        // The loop ends once an IllegalStateException has come out of idle and the play list has
        // an entry, or once the time is up.
        while ((stop == null || VoicePlanModel.getPlayList().isEmpty()) && System.currentTimeMillis() < end) {
            try {
                // idle rethrows the exception of a task that failed. Catching it lets the tasks
                // still queued run on the next pass.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (IllegalStateException e) {
                stop = e;
            }
            // The short sleep gives background work time to post its results between idles.
            Thread.sleep(5);
        }
        assertNotNull(stop);
        // the page and then the voice text come from the weather service; the float ad has no ad
        assertEquals(WeatherdataTestSupport.city("110105").getString("voiceText"), VoicePlanModel.getPlayList().get(0));
        assertEquals(View.GONE, card.findViewById(R.id.floatAdview3).getVisibility());

        // Not signed in: the voice button opens the sign-in route, whose path is hidden (:113).
        assertThrows(RuntimeException.class, () -> card.findViewById(R.id.ll_voice).performClick());
    }

    @Test
    public void bindWithOneDayShowsTheCardWithoutTheThreeDays() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        // This parent is never made the activity's content, so the card is not attached to a
        // window.
        WeatherRealtime110607Holder holder = new WeatherRealtime110607Holder(activity, "110105", "朝阳区",
                activity.getSupportFragmentManager(), parent, 0);
        // the animation's hidden name (:173) fails at once or later, as the loader's thread goes: let it pass
        ((LottieAnimationView) holder.itemView.findViewById(R.id.iv_background)).setFailureListener(e -> { });
        WPageDataBean page = JSON.parseObject(
                WeatherdataTestSupport.city("110105").getJSONObject("page").toJSONString(), WPageDataBean.class);
        // Keeps only the first forecast day. The assertions show that bind still fills the current
        // temperature and the marquee from a one-day list.
        page.forecast15DayWeathers.forecast15DayWeathers = page.forecast15DayWeathers.forecast15DayWeathers.subList(0, 1);
        holder.bindData(page, "");
        assertEquals("2", text(holder.itemView, R.id.tv_temperature));
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fl_marquee_view).getVisibility());
    }
}
