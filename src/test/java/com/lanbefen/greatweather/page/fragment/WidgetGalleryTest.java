/*
 * Checks the widget tab against a fresh app and a local weather server that is started before each
 * test and stopped after it. The test saves city 110105 from the data file into the local
 * database, gets the tab from the router and attaches it to a bare activity. It checks that all
 * six widget cards show and take clicks. It then clicks a card once with pinning unsupported and
 * once with it supported. Finally it reads the pinned widget's views and compares them with the
 * same city's current weather from the file.
 */
package com.lanbefen.greatweather.page.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.lanbefen.database.bean.CityInfo;
import com.wedev.tools.arouter.IModuleWidgetService;
import com.wedev.tools.server.WeatherServer;
import com.zallerix.branch.R;

import cn.dallanor.widget.provider.WeatherWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.ModuleServiceHolder;
import unnamed.WeatherDatabase;
import unnamed.WeatherdataTestSupport;

/** The widget tab: its widget types, and adding one pins the weather widget that shows the saved city. */
@RunWith(RobolectricTestRunner.class)
public class WidgetGalleryTest {
    /**
     * Replaced by a fresh application before each test, so a city saved here does not carry over
     * into the next test.
     */
    private Application app;
    /**
     * Each test gets its own server, which is stopped in tearDown so it does not outlive the test.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Saves the data file's city 110105 and gives its weather now. */
    static JSONObject saveCity(Application app) throws Exception {
        // The whole file entry is returned, and callers read its "page" object for the weather
        // values they expect.
        JSONObject file = WeatherdataTestSupport.city("110105");
        // Only the code and the two names are filled in; the widget's city text is compared with
        // namecn, so that field must come from the same file entry.
        CityInfo city = new CityInfo();
        city.cityCode = "110105";
        city.districtcn = file.getString("districtcn");
        city.namecn = file.getString("namecn");
        WeatherDatabase.getInstance(app).cityDao().insert(city);
        return file;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * has no such id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addingAWidgetTypePinsTheWidgetWhichShowsTheSavedCitysWeather() throws Exception {
        JSONObject city = saveCity(app);
        JSONObject now = city.getJSONObject("page").getJSONObject("realTimeWeather");
        // The tab is built through its route path rather than a constructor, so this also checks
        // that the route is registered; the cast fails if the path leads to another class.
        GreatWidgetFragment tab = (GreatWidgetFragment) ARouter.getInstance().build("/page/fragment/GreatWidgetFragment").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow creates the view synchronously, so getView on the next line is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        int[] cards = {R.id.widget_1, R.id.widget_2, R.id.widget_3, R.id.widget_4, R.id.widget_5, R.id.widget_6};
        for (int card : cards) {
            assertEquals(View.VISIBLE, root.findViewById(card).getVisibility());
            assertTrue(root.findViewById(card).hasOnClickListeners());
        }

        IModuleWidgetService service = ModuleServiceHolder.getInstance().getWidgetService();
        ComponentName provider = new ComponentName(app, WeatherWidgetProvider.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Unsupported first: the click must show the matching toast and pin nothing.
        widgets.setRequestPinAppWidgetSupported(false);
        root.findViewById(R.id.widget_1).performClick();
        // Runs the work posted to the main looper so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.widget_pin_unsupported), ShadowToast.getTextOfLatestToast());
        assertFalse(service.isWidgetPinned(app));

        widgets.setRequestPinAppWidgetSupported(true);
        root.findViewById(R.id.widget_5).performClick();
        // Checked right after the click with no idling, so with pinning supported the pin is
        // recorded synchronously.
        assertTrue(service.isWidgetPinned(app));
        // Only one widget has been pinned, so the provider's first id is that widget.
        int id = AppWidgetManager.getInstance(app).getAppWidgetIds(provider)[0];
        // The widget's views arrive later, once its weather has been loaded, so this polls until
        // the shadow holds a view for the id.
        WeatherdataTestSupport.await(() -> widgets.getViewFor(id) != null);
        View widget = widgets.getViewFor(id);
        assertEquals(city.getString("namecn"), text(widget, R.id.tv_widget_city));
        // For example, a file temperature of "23" is expected to show as "23°".
        assertEquals(now.getString("temperature") + "°", text(widget, R.id.tv_widget_temperature));
        // For example, a description "Sunny" with a minimum of "10" and a maximum of "20" gives
        // "Sunny 10~20°".
        assertEquals(now.getString("weatherCustomDesc") + " " + now.getString("minTemperature") + "~"
                + now.getString("maxTemperature") + "°", text(widget, R.id.tv_widget_summary));

        // the tutorial link's route is hidden: GreatWidgetFragment.kt:38 ARouter.build("") throws
        assertThrows(HandlerException.class, () -> root.findViewById(R.id.tv_course).performClick());
    }
}
