package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.wedev.tools.server.WeatherServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Shared set-up of the weatherdata tests: the shipped data file served in-process, a fresh app state. */
public final class WeatherdataTestSupport {
    public static final File DATA = new File("data/weather.json");

    private WeatherdataTestSupport() {
    }

    /** Starts the weather server on a free loopback port and points the client at it. */
    public static WeatherServer startServer() throws IOException {
        WeatherServer server = WeatherServer.start(0, DATA);
        System.setProperty(HttpClient.BASE_URL_PROPERTY, server.getBaseUrl());
        return server;
    }

    /** Forgets the singletons an earlier test's app left behind (the process "restarts"). */
    public static Application freshApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        closeDatabase();
        reset(CityRepository.class);
        reset(CityInfoLoader.class);
        return app;
    }

    /** Closes the app's database and forgets it, as when the process ends. */
    public static void closeDatabase() throws Exception {
        Field field = WeatherDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        WeatherDatabase db = (WeatherDatabase) field.get(null);
        if (db != null) {
            Field room = WeatherDatabase.class.getDeclaredField("database");
            room.setAccessible(true);
            ((androidx.room.RoomDatabase) room.get(db)).close();
        }
        field.set(null, null);
    }

    private static void reset(Class<?> singleton) throws Exception {
        Field field = singleton.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The data file's city with this code. */
    public static JSONObject city(String code) throws IOException {
        JSONObject file = JSON.parseObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8));
        for (Object c : file.getJSONArray("cities")) {
            if (code.equals(((JSONObject) c).getString("cityCode"))) {
                return (JSONObject) c;
            }
        }
        throw new AssertionError("no city " + code + " in " + DATA);
    }

    /** Runs the main looper until done holds (callbacks come from the client's threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
