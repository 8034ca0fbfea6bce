/*
 * Writes the current location's city into the saved-city table as the one located row, and reads
 * the saved list back. loadCity either saves the caller's names directly or first fetches the city
 * from the /city endpoint. Both paths end in saveLocated, which does its database work on
 * CityRepository.DB and reports to the callback on the main thread. Listing is passed through to
 * CityRepository.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanbefen.database.bean.CityInfo;
import com.telravik.tool.network.response.IResponse;

import java.util.List;

/** Saves the located city and lists the saved ones. */
public final class CityInfoLoader {
    /**
     * The first getInstance call fixes the Application, and later calls return that instance
     * whatever app they pass. The volatile field, together with the second null check inside the
     * lock, keeps two threads from each building a loader.
     */
    private static volatile CityInfoLoader instance;

    private final Application app;

    private CityInfoLoader(Application app) {
        this.app = app;
    }

    public static CityInfoLoader getInstance(Application app) {
        if (instance == null) {
            synchronized (CityInfoLoader.class) {
                if (instance == null) {
                    instance = new CityInfoLoader(app);
                }
            }
        }
        return instance;
    }

    /**
     * Makes the city of adcode the located city (the first saved one). With fetch, its names and position come
     * from the weather service; without, the given names are kept (and the position, if the city is the same).
     */
    public void loadCity(String adcode, String province, String city, String name, boolean fetch, final LoadCallback callback) {
        if (!fetch) {
            CityInfo info = new CityInfo();
            info.cityCode = adcode;
            info.province = province;
            info.districtcn = city;
            info.namecn = name;
            saveLocated(info, callback);
            return;
        }
        HttpClient.newCall(RequestFactory.build("/city").param("code", adcode)).enqueue(new IResponse<CityInfo>() {
            @Override
            public void onSuccess(CityInfo info) {
                saveLocated(info, callback);
            }

            @Override
            public void onFailure(String code, String msg) {
                // On a failed fetch nothing is saved, and the located row stays as it was.
                callback.onFailed(msg);
            }
        });
    }

    private void saveLocated(final CityInfo info, final LoadCallback callback) {
        CityRepository.DB.execute(() -> {
            CityDao dao = WeatherDatabase.getInstance(app).cityDao();
            CityInfo old = dao.findLocated();
            info.location = true;
            // With no located row yet, the city is inserted and takes the new id. Otherwise it
            // takes over the old row's id, so there is still only one located city.
            if (old == null) {
                info.id = dao.insert(info);
            } else {
                info.id = old.id;
                // Example: relocating to the same code without a fetch leaves lat null, so the old
                // coordinates are carried over. A different code keeps its null position.
                if (info.lat == null && TextUtils.equals(old.cityCode, info.cityCode)) {
                    info.lat = old.lat;
                    info.lng = old.lng;
                }
                dao.update(info);
            }
            CityRepository.getInstance(app).clearCache();
            MainThreadExecutor.post(() -> callback.onLoaded(info));
        });
    }

    public void loadCityList(final ListCallback callback) {
        CityRepository.getInstance(app).queryCity(new CityRepository.CityQueryCallback() {
            @Override
            public void onSuccess(List<CityInfo> info) {
                callback.onSuccess(info);
            }

            @Override
            public void onFailed(String errorMessage) {
                callback.onFailed(errorMessage);
            }
        });
    }

    public interface LoadCallback {
        void onLoaded(@Nullable CityInfo cityInfo);

        void onFailed(@Nullable String error);
    }

    public interface ListCallback {
        void onSuccess(@Nullable List<CityInfo> cityInfos);

        void onFailed(@Nullable String error);
    }
}
