package unnamed;

/** Update server options; UpgraderConfiger only stores it. */
public class ServerConfig {
}
