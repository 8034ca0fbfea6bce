/*
 * Drives WarningPushManager against a local weather server that WeatherdataTestSupport starts for
 * each test, along with a fresh app. The test saves a city in WeatherDatabase before it starts
 * polling, so the first tick finds that city. It pumps the main looper until the first throw, then
 * reads the stored WeatherPush rows through the dao. Last, it checks that handleClick takes the
 * alert out of the active list and marks its click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.database.bean.WeatherPush;
import com.wedev.tools.server.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WarningPushTest {
    private WeatherServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so no server outlives its test.
        server.stop();
    }

    @Test
    public void pollingStoresTheSavedCitysWarningAndClickMarksIt() throws Exception {
        CityInfo city = new CityInfo();
        // Only the city code is set, and the stored alert's id begins with it.
        city.cityCode = "110105";
        WeatherDatabase.getInstance(app).cityDao().insert(city);
        WeatherDao dao = WeatherDatabase.getInstance(app).weatherPushDao();

        WarningPushManager.INSTANCE.startPolling(app);
        // the first tick fetches the first saved city's warnings and stores them; the notification then stops at
        // WarningPushManager.kt:200, whose system-service name is hidden (getSystemService("") gives null)
        long end = System.currentTimeMillis() + 10_000;
        RuntimeException stop = null;
        while (stop == null && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                stop = e;
            }
            Thread.sleep(5);
        }
        assertNotNull("the sync ran up to the notification", stop);
        List<WeatherPush> stored = dao.getActiveAlerts();
        assertEquals(1, stored.size());
        WeatherPush push = stored.get(0);
        assertEquals("110105-20261217-0401", push.alertId);
        // level_code holds the first two characters of the warning's code.
        assertEquals(push.code.substring(0, 2), push.level_code);

        WarningPushManager.INSTANCE.handleClick(push.alertId);
        // After the click the row leaves the active list, but it can still be found by its id,
        // with click set to 1.
        assertTrue(dao.getActiveAlerts().isEmpty());
        assertEquals(1, dao.findByAlertId(push.alertId).click);
    }
}
