package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.lanbefen.database.AppDatabase;

/** The app's one AppDatabase (saved cities, pushes, weather warnings), opened once per process. */
public final class WeatherDatabase {
    public static final String NAME = "weather_app.db";

    private static volatile WeatherDatabase instance;

    private final AppDatabase database;

    private WeatherDatabase(AppDatabase database) {
        this.database = database;
    }

    public static WeatherDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherDatabase.class) {
                if (instance == null) {
                    // WarningPushManager reads and writes its warnings on the main thread
                    instance = new WeatherDatabase(Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, NAME)
                            .allowMainThreadQueries()
                            .build());
                }
            }
        }
        return instance;
    }

    public CityDao cityDao() {
        return database.getCityDao();
    }

    public WeatherDao weatherPushDao() {
        return database.getWeatherDao();
    }
}
