package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WeatherdataTestSupport.await;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lanbefen.location.bean.LocationModel;
import com.telravik.tool.network.response.IResponse;
import com.wedev.tools.server.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WeatherdataLocationTest {
    private Application app;
    private WeatherServer server;
    private ShadowLocationManager locationManager;
    private final AtomicReference<Object> result = new AtomicReference<>();
    private final IResponse<LocationModel> callback = new IResponse<LocationModel>() {
        @Override
        public void onSuccess(LocationModel location) {
            result.set(location);
        }

        @Override
        public void onFailure(String code, String msg) {
            result.set(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
        locationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFixFromLocationManagerIsTheStoredLocation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.20, 121.60));

        LocationHelper.INSTANCE.locate(app, callback);
        await(() -> result.get() != null);

        LocationModel stored = LocationStore.INSTANCE.getLocation();
        assertEquals(31.20, stored.getLatitude(), 1e-9);
        assertEquals(121.60, stored.getLongitude(), 1e-9);
        assertEquals("310115", stored.getAdCode());
        assertEquals(WeatherdataTestSupport.city("310115").getString("namecn"), LocationStore.Companion.getLocation().getDistrict());
        assertEquals("310115", LocationHelper.INSTANCE.resolveLocation(LocationHelper.INSTANCE.getStoredLocation()).getAdCode());
    }

    @Test
    public void withoutAKnownFixItWaitsForTheNextAndNeedsPermission() throws Exception {
        LocationHelper.INSTANCE.locate(app, callback);
        await(() -> result.get() != null);
        assertEquals(LocationHelper.CODE_NO_FIX, result.get());
        assertNull(LocationStore.INSTANCE.getLocation());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        result.set(null);
        LocationHelper.INSTANCE.locate(app, callback);
        locationManager.simulateLocation(fix(23.13, 113.36));
        await(() -> result.get() != null);
        assertEquals("440106", ((LocationModel) result.get()).getAdCode());
        assertEquals("440106", LocationStore.INSTANCE.getLocation().getAdCode());
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
