package unnamed;

import com.telravik.tool.network.response.IResponse;
import com.wedev.tools.bean.WarningWeatherBean;

/** Weather warnings of the weather service. */
public final class WeatherApi {
    private static final WeatherApi INSTANCE = new WeatherApi();

    private WeatherApi() {
    }

    public static WeatherApi getInstance() {
        return INSTANCE;
    }

    /** The warnings in force for a city. */
    public void fetchWarnings(String cityCode, IResponse<WarningWeatherBean> response) {
        HttpClient.newCall(RequestFactory.build("/weather/warnings").param("code", cityCode)).enqueue(response);
    }
}
