package unnamed;

import com.lanbefen.weather.model.bean.WeatherPageDataBean;
import com.telravik.tool.network.response.IResponse;
import com.wedev.tools.bean.WLifeIndexBean;
import com.wedev.tools.bean.WPageDataBean;

import java.util.List;

/** Weather pages, life indices and the spoken weather text of one city, from the weather service. */
public final class LifeIndexRepository {
    private static final LifeIndexRepository INSTANCE = new LifeIndexRepository();

    private LifeIndexRepository() {
    }

    public static LifeIndexRepository getInstance() {
        return INSTANCE;
    }

    /** The whole weather page of a city; source names the screen that asks (the service answers all alike). */
    public void requestPageData(String cityCode, String source, IResponse<WPageDataBean> response) {
        HttpClient.newCall(RequestFactory.build("/weather/page").param("code", cityCode)).enqueue(response);
    }

    /** The short page of a city: the weather now and the first days. */
    public void requestWeatherPageData(String cityCode, int days, IResponse<WeatherPageDataBean> response) {
        HttpClient.newCall(RequestFactory.build("/weather/brief").param("code", cityCode).param("days", days))
                .enqueue(response);
    }

    /** The life indices of a city; a null response only asks for them. */
    public void fetchIndex(String cityCode, IResponse<List<WLifeIndexBean>> response) {
        HttpClient.newCall(RequestFactory.build("/weather/index").param("code", cityCode))
                .enqueue(response != null ? response : new IResponse<List<WLifeIndexBean>>() {
                    @Override
                    public void onSuccess(List<WLifeIndexBean> indices) {
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    /** The text that reads the city's weather aloud; the service has one text per city, whatever voice and style. */
    public void requestVoiceText(String cityCode, String voice, String style, IResponse<String> response) {
        HttpClient.newCall(RequestFactory.build("/weather/voice").param("code", cityCode)).enqueue(response);
    }
}
