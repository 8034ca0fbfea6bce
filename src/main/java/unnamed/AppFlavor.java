package unnamed;

/**
 * The product variant of this build. This build is the plain weather app: none of the other variants' flows (the
 * tropical/daily-ad/Wi-Fi variants and their limits) is on.
 */
public final class AppFlavor {
    private AppFlavor() {
    }

    public static boolean isTropical() {
        return false;
    }

    public static boolean isDway() {
        return false;
    }

    public static boolean isYbtr() {
        return false;
    }

    public static boolean isBrowseg() {
        return false;
    }

    public static boolean isSbba() {
        return false;
    }

    public static boolean isWifiState() {
        return false;
    }

    public static boolean isWidgetGuideLimited() {
        return false;
    }

    public static boolean isDailyAdSkipped() {
        return false;
    }
}
