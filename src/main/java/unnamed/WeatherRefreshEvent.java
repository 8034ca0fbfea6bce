package unnamed;

/** EventBus event: a city page asked for fresh weather. */
public class WeatherRefreshEvent {
}
