package unnamed;

/** Look of the upgrade dialog; UpgraderConfiger only stores it. */
public class UiConfig {
}
