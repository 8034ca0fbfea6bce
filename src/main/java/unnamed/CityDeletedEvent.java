package unnamed;

/** EventBus event: a saved city was deleted, the city list must be read again. */
public class CityDeletedEvent {
}
