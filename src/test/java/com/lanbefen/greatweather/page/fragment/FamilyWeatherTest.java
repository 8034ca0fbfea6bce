/*
 * Exercises the family tab against the local weather server. Members come from FamilyWeatherStore
 * or from a default entry, each member gets a card with its city's forecast, and new members or
 * cities are chosen in GreatCitySearchActivity, whose result reaches the tab through bus
 * listeners. pickCity is the shared path: it takes the intent the tab started, runs the search
 * screen from it, filters to one city, optionally picks a role and taps the city. Hosts are made
 * through host() so that tearDown can destroy every one still alive, ending any tab's listening
 * before the next test. The fragment's static selected index is reset before each test.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanbefen.greatweather.page.activity.GreatCitySearchActivity;
import com.lanbefen.greatweather.page.adatper.GreatFamilyWeatherAdapter;
import com.lanbefen.greatweather.page.bean.GreatWisdomWeatherFamilyBean;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyWeatherStore;
import unnamed.WeatherdataTestSupport;

/**
 * The family tab (GreatFamilyWeatherFragment, its cards and GreatCitySearchActivity) against the weather server
 * stand-in serving data/weather.json. Hidden strings stop parts of it: the default member's city code is blank
 * (GreatFamilyWeatherFragment.kt:130), and the two bus keys the tab listens on (GreatFamilyWeatherFragment.kt:142, 183)
 * are one key, so both listeners hear every result and the first one to hear it takes the shared 1 s debounce.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyWeatherTest {
    private WeatherServer server;
    /**
     * Every host a test opens, so that tearDown can end the ones the test left running.
     */
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = WeatherdataTestSupport.startServer();
        WeatherdataTestSupport.freshApp();
        // The companion's selected index outlives a test, so it is put back to 0 first.
        GreatFamilyWeatherFragment.Companion.setSelectedIndex(0);
    }

    @After
    public void tearDown() {
        for (ActivityController<AppCompatActivity> host : hosts) {
            // Hosts the test already destroyed are skipped, so no lifecycle is driven twice.
            if (!host.get().isDestroyed()) host.pause().stop().destroy(); // its tab stops listening on the bus
        }
        server.stop();
    }

    private ActivityController<AppCompatActivity> host() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        return host;
    }

    /** The routed tab in a started host, after its first load. */
    private static GreatFamilyWeatherFragment openTab(ActivityController<AppCompatActivity> host) {
        // Each call builds a new fragment from the route, so opening the tab on a second host
        // gives a fresh instance that reads saved state.
        GreatFamilyWeatherFragment tab = (GreatFamilyWeatherFragment) ARouter.getInstance().build("/page/fragment/FamilyWeatherFragment").navigation();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Advancing one second of main-looper time lets the work posted by the first load run.
        idle();
        return tab;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<GreatWisdomWeatherFamilyBean> members(GreatFamilyWeatherFragment tab) {
        // The adapter's member list holds members only; the add row is not in it.
        return ((GreatFamilyWeatherAdapter) list(tab).getAdapter()).getFamilies();
    }

    private static RecyclerView list(GreatFamilyWeatherFragment tab) {
        return tab.requireView().findViewById(R.id.rv_family);
    }

    private static View card(GreatFamilyWeatherFragment tab, int position) {
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the search screen the way the tab asked for it, picks the first city found for query, closes it. */
    private static void pickCity(ActivityController<AppCompatActivity> host, String query, int role) throws Exception {
        // The search screen is built from the exact intent the tab started, so whatever extras the
        // tab put on it reach the screen unchanged.
        Intent asked = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(GreatCitySearchActivity.class.getName(), asked.getComponent().getClassName());
        ActivityController<GreatCitySearchActivity> search = Robolectric.buildActivity(GreatCitySearchActivity.class, asked).setup();
        RecyclerView cities = search.get().findViewById(R.id.rv_cities);
        // Three cities are listed before any query, and the query must narrow them to exactly one,
        // so tapping row 0 picks that city.
        WeatherdataTestSupport.await(() -> cities.getAdapter().getItemCount() == 3);
        ((EditText) search.get().findViewById(R.id.et_search)).setText(query);
        WeatherdataTestSupport.await(() -> cities.getAdapter().getItemCount() == 1);
        // A negative role skips role selection, as when only a member's city changes.
        if (role >= 0) {
            RecyclerView roles = search.get().findViewById(R.id.rv_roles);
            roles.findViewHolderForAdapterPosition(role).itemView.performClick();
            idle();
            // After the click only the chosen role shows its tick, and every other row's tick is
            // gone.
            for (int i = 0; i < roles.getAdapter().getItemCount(); i++) {
                View tick = roles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_selected);
                assertEquals("role " + i, i == role ? View.VISIBLE : View.GONE, tick.getVisibility());
            }
        }
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a city finishes the search screen, which is then destroyed so that no live
        // activity is left behind.
        assertTrue(search.get().isFinishing());
        search.pause().stop().destroy();
    }

    @Test
    public void tabListsTheDefaultMemberWhoseWeatherStopsAtItsHiddenCityCodeAndHidesTheGuideOnceDismissed() throws Exception {
        ActivityController<AppCompatActivity> host = host();
        GreatFamilyWeatherFragment tab = openTab(host);

        assertEquals(1, members(tab).size());
        // A fresh store gives one default member with profile_mom as its picture.
        assertEquals(R.drawable.profile_mom, members(tab).get(0).src);
        // One row per member plus a trailing add row: one member gives 2 items.
        assertEquals("member + add row", 2, list(tab).getAdapter().getItemCount());
        // The top card has no close button, so the only member cannot be removed.
        assertEquals(View.GONE, card(tab, 0).findViewById(R.id.iv_close).getVisibility());
        // The default member's city code is blank (GreatFamilyWeatherFragment.kt:130): the service refuses it
        WeatherdataTestSupport.await(() -> ShadowToast.shownToastCount() > 0);
        // With the request refused, the temperature field stays empty.
        assertEquals("", text(card(tab, 0), R.id.tv_tempMinAndMax));

        View guide = tab.requireView().findViewById(R.id.layout_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // A new tab on a second host keeps the guide hidden, so the dismissal is stored outside
        // the fragment.
        GreatFamilyWeatherFragment again = openTab(host());
        assertEquals(View.GONE, again.requireView().findViewById(R.id.layout_guide).getVisibility());
    }

    @Test
    public void memberAddedThroughTheSearchScreenGetsACardWithItsWeatherThatOutlivesARestartAndCanGoAgain() throws Exception {
        ActivityController<AppCompatActivity> host = host();
        GreatFamilyWeatherFragment tab = openTab(host);

        // A full-screen search stops the tab's page. On its return the tab's own listener (fragment lifecycle, started
        // first) hears the new member, ignores it (newAdd) and takes the debounce; the add listener's turn is dropped.
        tab.requireView().findViewById(R.id.iv_add_item).performClick();
        // Pausing and stopping the host mimics the full-screen search covering the tab's page.
        host.pause().stop();
        pickCity(host, "上海", 1);
        host.restart().resume();
        idle();
        // A non-zero last update time shows that one of the tab's listeners took the result.
        assertTrue("heard", GreatFamilyWeatherFragment.Companion.getLastUpdateTime(tab) > 0);
        assertEquals("stopped at the one bus key (GreatFamilyWeatherFragment.kt:142 = 183)", 1, members(tab).size());
        Thread.sleep(1100); // the tab ignores results within 1 s (wall clock) of the last one

        // Heard while the tab's page is still started, the add listener comes first and puts the member on top
        card(tab, 1).findViewById(R.id.add_item).performClick();
        pickCity(host, "上海", 1);
        idle();
        assertEquals(2, members(tab).size());
        GreatWisdomWeatherFamilyBean added = members(tab).get(0);
        assertEquals("Dad", added.familyName);
        assertEquals(R.drawable.profile_dad, added.src);
        // The single city found for the query has code 310115, and it becomes the new member's
        // city.
        assertEquals("310115", added.cityCode);
        View card = card(tab, 0);
        // Polls until the forecast reply is bound; "14" is the value the test data gives this
        // field for 310115.
        WeatherdataTestSupport.await(() -> text(card, R.id.tv_tempMinAndMax).equals("14"));
        assertEquals("浦东新区", text(card, R.id.tv_cityName));
        assertEquals("多云转多云 7~14°", text(card, R.id.tv_skyConDesc));
        assertEquals("AQI level texts are hidden (WeatherDisplayMapper.kt:99)", "", text(card, R.id.tv_air_aqi));
        RecyclerView days = card.findViewById(R.id.content_recycler_view);
        WeatherdataTestSupport.await(() -> days.getAdapter().getItemCount() == 4);
        View firstDay = days.findViewHolderForAdapterPosition(0).itemView;
        // The first day row shows the low and high as "5/10" and the month and day as "12/16".
        assertEquals("5/10", text(firstDay, R.id.temperature_text));
        assertEquals("12/16", text(firstDay, R.id.date_text));
        assertNotNull(((ImageView) firstDay.findViewById(R.id.weather_icon)).getDrawable());

        // Restart: a new page and tab read the saved list
        host.pause().stop().destroy();
        GreatFamilyWeatherFragment reopened = openTab(host());
        assertEquals(2, members(reopened).size());
        assertEquals("310115", members(reopened).get(0).cityCode);
        WeatherdataTestSupport.await(() -> text(card(reopened, 0), R.id.tv_tempMinAndMax).equals("14"));

        // The first card has no close button; the second one's removes it, for good
        card(reopened, 1).findViewById(R.id.iv_close).performClick();
        idle();
        assertEquals(1, members(reopened).size());
        assertEquals(1, FamilyWeatherStore.getFamilyList(reopened.requireContext()).size());
        assertEquals("310115", FamilyWeatherStore.getFamilyList(reopened.requireContext()).get(0).cityCode);
    }

    @Test
    public void tabClosedWhileItsHostStaysHearsNoLaterResult() throws Exception {
        ActivityController<AppCompatActivity> host = host();
        GreatFamilyWeatherFragment tab = openTab(host);
        tab.requireView().findViewById(R.id.iv_add_item).performClick();
        // The tab is removed while its host stays resumed, so only the fragment's own teardown can
        // stop it listening.
        host.get().getSupportFragmentManager().beginTransaction().remove(tab).commitNow();

        pickCity(host, "上海", 1);
        idle();
        // Zero means no listener of the removed tab recorded the result.
        assertEquals(0L, GreatFamilyWeatherFragment.Companion.getLastUpdateTime(tab));
    }

    /** Two members, in 310115 and 110105. */
    private static ArrayList<GreatWisdomWeatherFamilyBean> twoMembers() {
        ArrayList<GreatWisdomWeatherFamilyBean> saved = new ArrayList<>();
        for (String code : new String[] {"310115", "110105"}) {
            GreatWisdomWeatherFamilyBean member = new GreatWisdomWeatherFamilyBean();
            // Distinct names show which member keeps its name when only its city changes.
            member.familyName = "m" + code;
            member.cityCode = code;
            member.src = R.drawable.profile_dad;
            saved.add(member);
        }
        return saved;
    }

    @Test
    public void tappingACardsCityPicksANewCityForThatMember() throws Exception {
        List<GreatWisdomWeatherFamilyBean> saved = twoMembers();
        // Saved before the tab opens, so the tab lists these two members instead of the default
        // one.
        FamilyWeatherStore.saveFamilyList(null, saved);
        ActivityController<AppCompatActivity> host = host();
        GreatFamilyWeatherFragment tab = openTab(host);
        assertEquals("saved members, no default one", 2, members(tab).size());

        // Tapping member 1's city name starts the search for that member's new city, without a
        // role.
        card(tab, 1).findViewById(R.id.tv_cityName).performClick();
        host.pause().stop();
        pickCity(host, "广州", -1);
        host.restart().resume();
        idle();
        assertEquals(2, members(tab).size());
        assertEquals("310115", members(tab).get(0).cityCode);
        assertEquals("m110105", members(tab).get(1).familyName);
        // Member 1 keeps its name and takes the new code, while member 0 is left as it was.
        assertEquals("440106", members(tab).get(1).cityCode);
        WeatherdataTestSupport.await(() -> text(card(tab, 1), R.id.tv_tempMinAndMax).equals("24"));
        assertEquals("天河区", text(card(tab, 1), R.id.tv_cityName));
        // The new code is also written to the store at the same position.
        assertEquals("440106", FamilyWeatherStore.getFamilyList(tab.requireContext()).get(1).cityCode);
    }

    @Test
    public void aCardFirstShownOnTopGetsItsCloseButtonBackWhenReusedLowerDown() throws Exception {
        AppCompatActivity activity = host().get();
        ArrayList<GreatWisdomWeatherFamilyBean> saved = twoMembers();
        GreatFamilyWeatherAdapter adapter = new GreatFamilyWeatherAdapter(activity);
        adapter.updateFamilies(activity, saved);
        // View type 1 is used here as the member card.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(new FrameLayout(activity), 1);
        adapter.onBindViewHolder(card, 0);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.iv_close).getVisibility());
        // Rebinding the same holder at position 1 must make the close button visible again, not
        // keep the GONE from position 0.
        adapter.onBindViewHolder(card, 1);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.iv_close).getVisibility());
    }
}
