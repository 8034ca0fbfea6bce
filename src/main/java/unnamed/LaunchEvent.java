package unnamed;

/** EventBus event: the start-up (splash, consent) is over and the main screen is in front. */
public class LaunchEvent {
}
