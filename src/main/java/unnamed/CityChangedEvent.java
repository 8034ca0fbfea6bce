package unnamed;

/** EventBus event: the home pager moved to the city with this code. */
public class CityChangedEvent {
    private final String cityCode;

    public CityChangedEvent(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
