/*
 * Connects two repositories to the home page. requestCityList reads stored cities and converts
 * each into a CityInfoBean for the callback. requestWeather fetches the located city's page into a
 * LiveData the page observes. Neither result is cached here, so each call asks its repository
 * again.
 */
package com.lanbefen.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.location.bean.LocationModel;
import com.lanbefen.weather.model.bean.CityInfoBean;
import com.telravik.tool.network.response.IResponse;
import com.wedev.tools.bean.WPageDataBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityListCallback;
import unnamed.CityRepository;
import unnamed.LifeIndexRepository;

/** The home page's cities and the weather of the located place. */
public class WeatherViewModel extends AndroidViewModel {
    private final MutableLiveData<WPageDataBean> weatherData = new MutableLiveData<>();

    public WeatherViewModel(@NonNull Application application) {
        super(application);
    }

    /** The saved cities, the located one first; an empty list when they cannot be read. */
    public void requestCityList(final CityListCallback callback) {
        CityRepository.getInstance(getApplication()).queryCity(new CityRepository.CityQueryCallback() {
            @Override
            public void onSuccess(List<CityInfo> info) {
                // Rows are copied in the order the repository gives them, one bean per row, so an
                // empty query yields an empty list.
                List<CityInfoBean> list = new ArrayList<>();
                for (CityInfo city : info) {
                    CityInfoBean bean = new CityInfoBean();
                    bean.setProvince(city.province);
                    bean.setDistrictcn(city.districtcn);
                    bean.setNamecn(city.namecn);
                    bean.setCitycode(city.cityCode);
                    bean.setLat(city.lat);
                    bean.setLng(city.lng);
                    list.add(bean);
                }
                callback.onCityListLoaded(list);
            }

            @Override
            public void onFailed(String errorMessage) {
                // The error message is dropped, so a failure and having no saved cities look the
                // same to the callback: both give an empty list.
                callback.onCityListLoaded(new ArrayList<>());
            }
        });
    }

    /** Loads the weather page of the location's city (its adCode) into getWeatherData(); null when it fails. */
    public void requestWeather(LocationModel location, String source, String type) {
        // The location's adCode is sent as the code of the city to look up.
        LifeIndexRepository.getInstance().requestPageData(location.getAdCode(), source, new IResponse<WPageDataBean>() {
            @Override
            public void onSuccess(WPageDataBean page) {
                // This uses setValue rather than postValue, so these callbacks must arrive on the
                // main thread.
                weatherData.setValue(page);
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failure publishes null and replaces any earlier page, so observers must handle
                // a null value.
                weatherData.setValue(null);
            }
        });
    }

    public LiveData<WPageDataBean> getWeatherData() {
        return weatherData;
    }
}
