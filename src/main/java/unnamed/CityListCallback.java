package unnamed;

import androidx.annotation.NonNull;

import com.lanbefen.weather.model.bean.CityInfoBean;

import java.util.List;

/** Receives the saved cities, the located one first. */
public interface CityListCallback {
    void onCityListLoaded(@NonNull List<CityInfoBean> list);
}
