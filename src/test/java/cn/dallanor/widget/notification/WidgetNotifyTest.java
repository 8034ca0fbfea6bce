/*
 * Tests the resident notification and the widget service against a local weather server. setUp
 * starts the server and takes one city record, whose page holds the realtime values that the
 * notification text is built from. saveCity writes that city straight into the Room database.
 * Results arrive from background requests, so the tests poll for them, and the first test also
 * shows that nothing is posted before a city is saved.
 */
package cn.dallanor.widget.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldavik.template.module.main.service.WidgetService;
import com.lanbefen.database.bean.CityInfo;
import com.wedev.tools.server.WeatherServer;

import cn.dallanor.widget.R;
import cn.dallanor.widget.provider.WeatherWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.CityRepository;
import unnamed.WeatherDatabase;
import unnamed.WeatherdataTestSupport;

/** The resident weather notification and the widget service that MainModuleInit starts after consent. */
@RunWith(RobolectricTestRunner.class)
public class WidgetNotifyTest {
    private Application app;
    private WeatherServer server;
    private JSONObject city;
    private JSONObject now;

    @Before
    public void setUp() throws Exception {
        app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
        city = WeatherdataTestSupport.city("310115");
        // now is the realtime block that the server returns for this city; the title and text
        // assertions are built from its fields.
        now = city.getJSONObject("page").getJSONObject("realTimeWeather");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void saveCity() {
        CityInfo saved = new CityInfo();
        saved.cityCode = city.getString("cityCode");
        saved.districtcn = city.getString("districtcn");
        saved.namecn = city.getString("namecn");
        // The insert runs on the test thread, which works because WeatherDatabase opens Room with
        // main-thread queries allowed.
        WeatherDatabase.getInstance(app).cityDao().insert(saved);
        // The repository's cache is dropped so that the next city query reads the row just
        // inserted.
        CityRepository.getInstance(app).clearCache(); // as the app's city savers do
    }

    @Test
    public void residentNotificationShowsTheSavedCitysWeatherOnceACityIsSaved() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        WidgetNotify.show(app);
        // The sleep gives the background city read time to answer before idling. An empty manager
        // then means nothing was posted, not that the read was still pending.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no saved city, no notification", 0, shadowOf(manager).size());

        saveCity();
        WidgetNotify.show(app);
        // 90001 is the id the notification is posted under. The test polls because the weather
        // comes from a network request.
        WeatherdataTestSupport.await(() -> shadowOf(manager).getNotification(90001) != null);
        Notification notification = shadowOf(manager).getNotification(90001);
        // The title is the name, a space, then the temperature with a degree sign. For example, a
        // name A with temperature 25 gives "A 25°".
        assertEquals(city.getString("namecn") + " " + now.getString("temperature") + "°",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text has the same shape as WidgetHelper.summary: a description of Cloudy with
        // minimum 18 and maximum 26 reads "Cloudy 18~26°".
        assertEquals(now.getString("weatherCustomDesc") + " " + now.getString("minTemperature") + "~"
                + now.getString("maxTemperature") + "°", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(com.valvavan.recall.R.layout.layout_notify_118dp, notification.bigContentView.getLayoutId());
        // The ongoing flag keeps the notification from being swiped away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void widgetServiceStartsAndRedrawsThePlacedWidgets() throws Exception {
        saveCity();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Id 7 is bound to the provider so that there is one placed widget. WidgetHelper.refresh
        // returns early when no id is bound.
        int id = 7;
        widgets.bindAppWidgetId(id, new ComponentName(app, WeatherWidgetProvider.class));

        WidgetService.start();
        // start only records the intent, because Robolectric does not run services, so the test
        // builds and starts the service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(WidgetService.class, started).create().startCommand(0, 1);
        // The widget's view appears only after the saved city and its page have loaded.
        WeatherdataTestSupport.await(() -> widgets.getViewFor(id) != null);
        assertEquals(city.getString("namecn"),
                ((TextView) widgets.getViewFor(id).findViewById(R.id.tv_widget_city)).getText().toString());
    }
}
