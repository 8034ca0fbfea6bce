package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.lanbefen.database.bean.CityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The saved cities (located one first), read from AppDatabase once and kept until clearCache(). */
public final class CityRepository {
    /** Runs the saved-city reads and writes off the main thread, one at a time. */
    static final ExecutorService DB = Executors.newSingleThreadExecutor();

    private static volatile CityRepository instance;

    private final Context context;
    private volatile List<CityInfo> cache;

    private CityRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CityRepository getInstance() {
        return getInstance(Utils.getApp());
    }

    public static CityRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (CityRepository.class) {
                if (instance == null) {
                    instance = new CityRepository(context);
                }
            }
        }
        return instance;
    }

    /** Hands the saved cities to the callback on the main thread. */
    public void queryCity(final CityQueryCallback callback) {
        DB.execute(() -> {
            try {
                List<CityInfo> cities = cache;
                if (cities == null) {
                    cities = WeatherDatabase.getInstance(context).cityDao().getAll();
                    cache = cities;
                }
                final List<CityInfo> result = new ArrayList<>(cities);
                MainThreadExecutor.post(() -> callback.onSuccess(result));
            } catch (RuntimeException e) {
                MainThreadExecutor.post(() -> callback.onFailed(String.valueOf(e)));
            }
        });
    }

    /** The next query reads the database again. */
    public void clearCache() {
        cache = null;
    }

    public interface CityQueryCallback {
        void onSuccess(List<CityInfo> info);

        void onFailed(String errorMessage);
    }
}
