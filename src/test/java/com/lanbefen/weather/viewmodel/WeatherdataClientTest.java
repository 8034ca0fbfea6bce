/*
 * Runs the weather view model and repositories against a local server fed from the data file, with
 * a fresh app and server for each test. Every call answers on a callback later, so each test polls
 * with await until an AtomicReference is filled. The tests check that the file's fields reach the
 * beans, including days cut to the requested count. They also check how failures come back: a null
 * page for an unknown city, the code "404", and a network code once the server is stopped.
 */
package com.lanbefen.weather.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static unnamed.WeatherdataTestSupport.await;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbefen.weather.model.bean.WeatherPageDataBean;
import com.telravik.tool.network.response.IResponse;
import com.wedev.tools.bean.WLifeIndexBean;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.bean.WarningWeatherBean;
import com.wedev.tools.server.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.HttpClient;
import unnamed.LifeIndexRepository;
import unnamed.WeatherApi;
import unnamed.WeatherdataTestSupport;

@RunWith(RobolectricTestRunner.class)
public class WeatherdataClientTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        WeatherdataTestSupport.freshApp();
        server = WeatherdataTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestWeatherBringsTheFilesPage() throws Exception {
        AppCityWeatherViewModel model = new AppCityWeatherViewModel();
        AtomicReference<WPageDataBean> got = new AtomicReference<>();
        // The callback is a Kotlin function returning Unit, so the Java lambda returns null.
        model.requestWeather("110105", false, page -> {
            got.set(page);
            return null;
        }, 1, AppCityWeatherViewModel.Companion.getDefaultDays(), AppCityWeatherViewModel.Companion.getDefaultHours());
        await(() -> got.get() != null);

        WPageDataBean page = got.get();
        JSONObject file = WeatherdataTestSupport.city("110105").getJSONObject("page");
        // The page handed to the callback must be the very object published to the page-data
        // LiveData.
        assertSame(page, model.getPageData().getValue());
        assertEquals(file.getJSONObject("realTimeWeather").getString("temperature"), page.realTimeWeather.getTemperature());
        assertEquals(file.getJSONObject("realTimeWeather").getIntValue("aqiInt"), page.realTimeWeather.aqiInt);
        JSONArray hours = file.getJSONObject("forecast24HourWeather").getJSONArray("forecast24HourWeathers");
        // The default day and hour counts must bring back 24 hourly and 15 daily entries.
        assertEquals(24, page.forecast24HourWeather.forecast24HourWeathers.size());
        assertEquals(hours.getJSONObject(5).getIntValue("temperature"), page.forecast24HourWeather.forecast24HourWeathers.get(5).getTemperature());
        JSONArray days = file.getJSONObject("forecast15DayWeathers").getJSONArray("forecast15DayWeathers");
        assertEquals(15, page.forecast15DayWeathers.forecast15DayWeathers.size());
        assertEquals(days.getJSONObject(1).getJSONObject("temperature").getIntValue("max"),
                page.forecast15DayWeathers.forecast15DayWeathers.get(1).temperature.max);
        assertEquals(days.getJSONObject(2).getString("sunriseTime"), page.forecast15DayWeathers.forecast15DayWeathers.get(2).sunriseTime);
        assertEquals(file.getJSONObject("airQuality").getIntValue("aqi"), page.airQuality.aqi);
        assertEquals(file.getJSONArray("mojiLifeIndex").size(), page.mojiLifeIndex.size());
        assertEquals("0401", page.earlyWarningWeathers.get(0).code);

        // Cleared so the next await waits for the second answer and not the first.
        got.set(null);
        model.requestCityWeather("310115", false, page2 -> {
            got.set(page2);
            return null;
        }, 1, 4);
        await(() -> got.get() != null);
        assertEquals(4, got.get().forecast15DayWeathers.forecast15DayWeathers.size());
    }

    @Test
    public void unknownCityAndServerDownEndInFailure() throws Exception {
        AppCityWeatherViewModel model = new AppCityWeatherViewModel();
        AtomicReference<String> failure = new AtomicReference<>();
        AtomicReference<Boolean> called = new AtomicReference<>();
        // Holds whether the page was null, so a non-null reference means the callback ran, and its
        // value tells the outcome.
        model.requestWeather("000000", false, page -> {
            called.set(page == null);
            return null;
        }, 1, 15, 24);
        await(() -> called.get() != null);
        assertEquals(Boolean.TRUE, called.get());
        // A failed request leaves the LiveData unset.
        assertNull(model.getPageData().getValue());

        LifeIndexRepository.getInstance().requestPageData("000000", "", failureTo(failure));
        await(() -> failure.get() != null);
        assertEquals("404", failure.get());

        // With the server down, the next call cannot connect and must report the client's network
        // code.
        server.stop();
        failure.set(null);
        WeatherApi.getInstance().fetchWarnings("110105", failureTo(failure));
        await(() -> failure.get() != null);
        assertEquals(HttpClient.CODE_NETWORK, failure.get());
    }

    @Test
    public void theServicesOtherAnswersReachTheirCallers() throws Exception {
        JSONObject file = WeatherdataTestSupport.city("110105");
        AtomicReference<WarningWeatherBean> warnings = new AtomicReference<>();
        // Four requests run at once and finish in any order. Their onFailure handlers do nothing,
        // so a failure leaves its reference null and the await below never sees all four filled.
        WeatherApi.getInstance().fetchWarnings("110105", new IResponse<WarningWeatherBean>() {
            @Override
            public void onSuccess(WarningWeatherBean bean) {
                warnings.set(bean);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        AtomicReference<WeatherPageDataBean> brief = new AtomicReference<>();
        LifeIndexRepository.getInstance().requestWeatherPageData("110105", 4, new IResponse<WeatherPageDataBean>() {
            @Override
            public void onSuccess(WeatherPageDataBean bean) {
                brief.set(bean);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        AtomicReference<String> voice = new AtomicReference<>();
        LifeIndexRepository.getInstance().requestVoiceText("110105", null, null, new IResponse<String>() {
            @Override
            public void onSuccess(String text) {
                voice.set(text);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        AtomicReference<List<WLifeIndexBean>> indices = new AtomicReference<>();
        LifeIndexRepository.getInstance().fetchIndex("110105", new IResponse<List<WLifeIndexBean>>() {
            @Override
            public void onSuccess(List<WLifeIndexBean> list) {
                indices.set(list);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        await(() -> warnings.get() != null && brief.get() != null && voice.get() != null && indices.get() != null);

        JSONObject page = file.getJSONObject("page");
        WarningWeatherBean.Item warning = warnings.get().getEarlyWarningWeathers().get(0);
        JSONObject fileWarning = page.getJSONArray("earlyWarningWeathers").getJSONObject(0);
        assertEquals(fileWarning.getString("alertId"), warning.alertId);
        // Read as a long from the file to match the bean's timestamp field.
        assertEquals(fileWarning.getLongValue("pubtimestamp"), warning.pubtimestamp);
        assertEquals(4, brief.get().forecast15DayWeathers.size());
        assertEquals(page.getJSONObject("forecast15DayWeathers").getJSONArray("forecast15DayWeathers").getJSONObject(1)
                .getString("dayWeatherType"), brief.get().forecast15DayWeathers.get(1).skyconValue);
        assertEquals(page.getJSONObject("realTimeWeather").getString("weatherChangeDesc"), brief.get().realTimeWeather.weatherChangeDesc);
        assertEquals(file.getString("voiceText"), voice.get());
        assertEquals(page.getJSONArray("mojiLifeIndex").getJSONObject(0).getString("indexType"), indices.get().get(0).indexType);
    }

    /**
     * A success stores "success", so a call that should fail still ends the await and then fails
     * the code comparison instead of waiting.
     */
    private static <T> IResponse<T> failureTo(AtomicReference<String> code) {
        return new IResponse<T>() {
            @Override
            public void onSuccess(T t) {
                code.set("success");
            }

            @Override
            public void onFailure(String c, String msg) {
                code.set(c);
            }
        };
    }
}
