package unnamed;

/** Progress of the daily guides: when the daily ad last showed, its stage, and the widget-guide flag. */
public final class DailyState {
    static final String KEY_LAST_SHOWN = "daily_last_shown";
    static final String KEY_STAGE = "daily_stage";
    static final String KEY_WIDGET_GUIDE = "widget_guide_flag";

    private DailyState() {
    }

    public static long getDailyLastShownDate() {
        return CacheStore.getLong(KEY_LAST_SHOWN);
    }

    public static int getDailyStage() {
        return CacheStore.getInt(KEY_STAGE, 1);
    }

    public static long getWidgetGuideFlag() {
        return CacheStore.getLong(KEY_WIDGET_GUIDE);
    }
}
