/*
 * Holds int identifiers for raw-type resources, files shipped as they are, as compile-time
 * constants in alphabetical name order with rising values. Each name has its own value; for
 * example, weather_rain1 (2131755026) and weather_rain1_listen (2131755027) are separate
 * resources.
 */
package com.zallerix.branch;

public final class R$raw {
    public static final int alarm_playing_blue = 2131755008;
    public static final int alarm_playing_brown = 2131755009;
    public static final int app_loading = 2131755010;
    public static final int china_city_radar = 2131755011;
    public static final int china_rain_map = 2131755012;
    public static final int keep = 2131755013;
    public static final int ps_click_music = 2131755014;
    public static final int sig_keep = 2131755015;
    public static final int summer_voice = 2131755016;
    public static final int voice_finger_guide = 2131755017;
    public static final int voice_guide = 2131755018;
    /**
     * The values skip 2131755019 between voice_guide and this field. The extra space before the
     * literal has no effect on the value.
     */
    public static final int weather_15day_rain1 =  2131755020;
    public static final int weather_15day_rain2 =  2131755021;
    public static final int weather_15day_snow1 =  2131755022;
    public static final int weather_15day_snow2 =  2131755023;
    public static final int weather_float_window = 2131755024;
    public static final int weather_music = 2131755025;
    public static final int weather_rain1 = 2131755026;
    public static final int weather_rain1_listen =  2131755027;
    public static final int weather_rain2 = 2131755028;
    public static final int weather_rain2_listen =  2131755029;
    public static final int weather_snow1 =  2131755030;
    public static final int weather_snow2 =  2131755031;
    /**
     * This is the largest value, 2131755032. From weather_15day_rain1 onward the values run
     * without a gap.
     */
    public static final int zeus_keep_res_live = 2131755032;

    private R$raw() {
    }
}
