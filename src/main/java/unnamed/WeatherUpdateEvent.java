package unnamed;

/** Posted on EventBus when a city page asks the service for fresh weather. */
public class WeatherUpdateEvent {
}
