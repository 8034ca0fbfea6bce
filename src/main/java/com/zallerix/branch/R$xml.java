/*
 * Holds int identifiers for xml-type resources as compile-time constants, listed alphabetically
 * with rising values from 2132017152 to 2132017173. Fields such as file_paths and filepath are
 * different identifiers despite their near-identical names.
 */
package com.zallerix.branch;

public final class R$xml {
    public static final int add_weather_widget_info_4x1 = 2132017152;
    public static final int bd_file_paths = 2132017153;
    public static final int cpc_external_files = 2132017154;
    public static final int file_paths = 2132017155;
    public static final int filepath = 2132017156;
    public static final int gdt_file_path = 2132017157;
    public static final int ksad_file_paths = 2132017158;
    /**
     * The values jump from 2132017158 to 2132017161, so two numbers have no field. The values
     * after this are contiguous to the end.
     */
    public static final int mobad_file_paths = 2132017161;
    public static final int network_security_config = 2132017162;
    public static final int ps_file_paths = 2132017163;
    public static final int sceneadsdk_path = 2132017164;
    public static final int sigmob_provider_paths = 2132017165;
    public static final int standalone_badge = 2132017166;
    public static final int standalone_badge_gravity_bottom_end = 2132017167;
    public static final int standalone_badge_gravity_bottom_start = 2132017168;
    public static final int standalone_badge_gravity_top_start = 2132017169;
    public static final int standalone_badge_offset = 2132017170;
    public static final int tt_file_paths = 2132017171;
    public static final int util_code_provider_paths = 2132017172;
    public static final int wallpaper = 2132017173;

    /**
     * The private constructor blocks instantiation, leaving the static constants as the class's
     * only use.
     */
    private R$xml() {
    }
}
