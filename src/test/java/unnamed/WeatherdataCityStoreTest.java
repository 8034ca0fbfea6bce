package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.WeatherdataTestSupport.await;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.database.bean.WeatherPush;
import com.lanbefen.weather.model.bean.CityInfoBean;
import com.lanbefen.weather.viewmodel.WeatherViewModel;
import com.wedev.tools.server.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WeatherdataCityStoreTest {
    private Application app;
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

    @Test
    public void savedCitiesKeepTheirOrderAndOutliveTheProcess() throws Exception {
        CityDao dao = WeatherDatabase.getInstance(app).cityDao();
        CityInfo beijing = city("110105");
        CityInfo shanghai = city("310115");
        CityInfo guangzhou = city("440106");
        dao.insert(beijing);
        shanghai.id = dao.insert(shanghai);
        dao.insert(guangzhou);
        dao.delete(shanghai);

        WeatherdataTestSupport.closeDatabase();
        assertEquals(List.of("110105", "440106"), codes(WeatherDatabase.getInstance(app).cityDao().getAll()));
    }

    @Test
    public void locatedCityComesFromTheServiceAndListsFirst() throws Exception {
        WeatherDatabase.getInstance(app).cityDao().insert(city("310115"));

        AtomicReference<Object> loaded = new AtomicReference<>();
        CityInfoLoader.LoadCallback callback = new CityInfoLoader.LoadCallback() {
            @Override
            public void onLoaded(CityInfo cityInfo) {
                loaded.set(cityInfo);
            }

            @Override
            public void onFailed(String error) {
                loaded.set("failed: " + error);
            }
        };
        CityInfoLoader.getInstance(app).loadCity("110105", null, null, "poi", true, callback);
        await(() -> loaded.get() != null);

        List<CityInfoBean> list = requestCityList();
        JSONObject file = WeatherdataTestSupport.city("110105");
        assertEquals(2, list.size());
        assertEquals("110105", list.get(0).getCitycode());
        assertEquals(file.getString("namecn"), list.get(0).getNamecn());
        assertEquals(file.getString("districtcn"), list.get(0).getDistrictcn());
        assertEquals(file.getString("lat"), list.get(0).getLat());
        assertEquals("310115", list.get(1).getCitycode());

        // a new fix rewrites the located row in place; an unknown code is not saved
        loaded.set(null);
        CityInfoLoader.getInstance(app).loadCity("440106", "p", "c", "n", false, callback);
        await(() -> loaded.get() != null);
        loaded.set(null);
        CityInfoLoader.getInstance(app).loadCity("000000", null, null, null, true, callback);
        await(() -> loaded.get() != null);
        assertTrue(String.valueOf(loaded.get()), String.valueOf(loaded.get()).startsWith("failed"));
        list = requestCityList();
        assertEquals(2, list.size());
        assertEquals("440106", list.get(0).getCitycode());
        assertEquals("n", list.get(0).getNamecn());
    }

    @Test
    public void warningsKeepOneRowPerAlertAndClickedOnesStopBeingActive() {
        WeatherDao dao = WeatherDatabase.getInstance(app).weatherPushDao();
        dao.insert(push("a", "0702"));
        dao.insert(push("b", "0901"));
        dao.insert(push("a", "0703"));
        assertEquals(2, dao.getAll().size());
        assertEquals("0703", dao.findByAlertId("a").code);

        dao.markClicked("a");
        assertEquals(1, dao.findByAlertId("a").click);
        assertEquals(1, dao.getActiveAlerts().size());
        assertEquals("b", dao.getActiveAlerts().get(0).alertId);

        dao.delete(dao.findByAlertId("b"));
        assertNull(dao.findByAlertId("b"));
        assertNotNull(dao.findByAlertId("a"));
    }

    private List<CityInfoBean> requestCityList() throws InterruptedException {
        AtomicReference<List<CityInfoBean>> result = new AtomicReference<>();
        new WeatherViewModel(app).requestCityList(result::set);
        await(() -> result.get() != null);
        return result.get();
    }

    private static CityInfo city(String code) {
        CityInfo city = new CityInfo();
        city.cityCode = code;
        return city;
    }

    private static WeatherPush push(String alertId, String code) {
        WeatherPush push = new WeatherPush();
        push.alertId = alertId;
        push.code = code;
        return push;
    }

    private static List<String> codes(List<CityInfo> cities) {
        List<String> codes = new ArrayList<>();
        for (CityInfo c : cities) {
            codes.add(c.cityCode);
        }
        return codes;
    }
}
