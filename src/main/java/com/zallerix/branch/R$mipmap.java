/*
 * Holds int identifiers for mipmap-type resources, which are image assets, as compile-time
 * constants. They are listed in alphabetical order of name, and each value is larger than the one
 * before. Many numbers are skipped between neighbours, so a field's value can only be learned by
 * reading it, not by counting positions. The class has no state and no methods, and the private
 * constructor together with final leaves field access as its only use.
 */
package com.zallerix.branch;

/**
 * Code that reads a field has the number inlined at compile time, so renumbering here needs the
 * referencing classes to be recompiled.
 */
public final class R$mipmap {
    /**
     * The first value is 2131623983, and the next field is 2131623999, so fifteen numbers in
     * between have no field.
     */
    public static final int dialog_close_icon = 2131623983;
    public static final int ic_dialog_close = 2131623999;
    /**
     * The name ic_ic_notifaication_back is spelled exactly as shown; code must match it character
     * for character to compile. Its value, 2131624001, skips 2131624000.
     */
    public static final int ic_ic_notifaication_back = 2131624001;
    public static final int ic_launcher = 2131624006;
    public static final int ic_launcher_round = 2131624007;
    public static final int ic_new_local = 2131624008;
    public static final int ic_new_normal_notification_voice = 2131624009;
    public static final int ic_new_normal_notification_yiqing = 2131624010;
    /**
     * The values skip 2131624011 before this field and 2131624013 after it.
     */
    public static final int ic_stop_the_rain = 2131624012;
    public static final int ic_wallpaper_thumbnail = 2131624014;
    public static final int icon_anchor_arrow_right = 2131624015;
    public static final int icon_anchor_close = 2131624016;
    /**
     * The values jump from 2131624016 to 2131624020, leaving three numbers unused. This
     * icon_close_gray is a different identifier from xysdk_icon_close_gray (2131624144).
     */
    public static final int icon_close_gray = 2131624020;
    public static final int icon_cloud_atlas = 2131624021;
    /**
     * The values skip 2131624022. The three icon_header_muit_warning_bg_ fields then take
     * consecutive values in suffix order.
     */
    public static final int icon_header_muit_warning_bg_1 = 2131624023;
    public static final int icon_header_muit_warning_bg_2 = 2131624024;
    public static final int icon_header_muit_warning_bg_3 = 2131624025;
    public static final int icon_huyi_lottery_video_tip = 2131624026;
    public static final int icon_huyi_video_tip_redpacket = 2131624027;
    /**
     * The values jump from 2131624027 to 2131624031, leaving three numbers unused.
     */
    public static final int icon_muit_life_small_img = 2131624031;
    public static final int icon_muit_small_img = 2131624032;
    public static final int icon_muit_wind_small_img = 2131624033;
    public static final int icon_notice = 2131624034;
    /**
     * The values jump from 2131624034 to 2131624044, leaving nine numbers with no field.
     */
    public static final int icon_rainy_storm = 2131624044;
    /**
     * The values jump from 2131624044 to 2131624052. From here the run is contiguous up to
     * icon_warning_wind_small at 2131624069.
     */
    public static final int icon_tips_life_fit = 2131624052;
    public static final int icon_tips_temperature_down = 2131624053;
    public static final int icon_tips_temperature_fit = 2131624054;
    public static final int icon_tips_temperature_up = 2131624055;
    public static final int icon_tips_wind_down = 2131624056;
    public static final int icon_tips_wind_fit = 2131624057;
    public static final int icon_tips_wind_up = 2131624058;
    public static final int icon_trend_tem_listen = 2131624059;
    public static final int icon_trend_water_listen = 2131624060;
    public static final int icon_voice_default = 2131624061;
    public static final int icon_voice_down_bg = 2131624062;
    public static final int icon_warning_high_temperature = 2131624063;
    public static final int icon_warning_low_temperature_small = 2131624064;
    public static final int icon_warning_tips_temperature_down = 2131624065;
    public static final int icon_warning_tips_temperature_low = 2131624066;
    public static final int icon_warning_tips_temperature_up = 2131624067;
    public static final int icon_warning_tips_wind = 2131624068;
    public static final int icon_warning_wind_small = 2131624069;
    /**
     * This is the widest gap in the class: 2131624069 is followed by 2131624097, so twenty-seven
     * numbers have no field.
     */
    public static final int live_loading = 2131624097;
    public static final int live_loading_cancel = 2131624098;
    /**
     * The values skip 2131624099 between live_loading_cancel and this field.
     */
    public static final int outside_app_icon = 2131624100;
    public static final int sceneadsdk_bg_button_style28 = 2131624101;
    public static final int sceneadsdk_ic_right = 2131624102;
    /**
     * The six sceneadsdk_loading_ fields take consecutive values, 2131624103 to 2131624108, in
     * suffix order, so these are the only fields where neighbouring positions differ by exactly
     * one along a numbered series.
     */
    public static final int sceneadsdk_loading_1 = 2131624103;
    public static final int sceneadsdk_loading_2 = 2131624104;
    public static final int sceneadsdk_loading_3 = 2131624105;
    public static final int sceneadsdk_loading_4 = 2131624106;
    public static final int sceneadsdk_loading_5 = 2131624107;
    public static final int sceneadsdk_loading_6 = 2131624108;
    /**
     * The values jump from 2131624108 to 2131624117, leaving eight numbers unused. The double
     * underscore in this name sorts it ahead of xysdk_background, and from here to the end the
     * values run without a gap.
     */
    public static final int xysdk__general_winning_arrow = 2131624117;
    public static final int xysdk__general_winning_bg = 2131624118;
    public static final int xysdk__general_winning_coin = 2131624119;
    public static final int xysdk__general_winning_new_tag = 2131624120;
    public static final int xysdk_background = 2131624121;
    public static final int xysdk_banner_ad_style_1_close = 2131624122;
    public static final int xysdk_bg_button_style28 = 2131624123;
    public static final int xysdk_common_dialog2_top_coin = 2131624124;
    public static final int xysdk_common_dialog_little_coin_btn = 2131624125;
    public static final int xysdk_common_dialog_middle_close_btn = 2131624126;
    public static final int xysdk_common_dialog_top_close_btn_2 = 2131624127;
    public static final int xysdk_common_network_error_pic = 2131624128;
    public static final int xysdk_common_network_reload_pic = 2131624129;
    public static final int xysdk_csj_ad_tag = 2131624130;
    public static final int xysdk_default_scene_tag_icon = 2131624131;
    public static final int xysdk_dialog_privacy_agreement_again_close = 2131624132;
    public static final int xysdk_dialog_privacy_agreement_again_close2 = 2131624133;
    public static final int xysdk_download_ad_close = 2131624134;
    public static final int xysdk_energy_bottle = 2131624135;
    public static final int xysdk_energy_close_hand = 2131624136;
    public static final int xysdk_energy_close_icon = 2131624137;
    public static final int xysdk_energy_close_tip = 2131624138;
    public static final int xysdk_feed_ad_close_btn = 2131624139;
    public static final int xysdk_gdt_ic_express_close = 2131624140;
    public static final int xysdk_general_winning_close = 2131624141;
    public static final int xysdk_gift = 2131624142;
    public static final int xysdk_ic_right = 2131624143;
    public static final int xysdk_icon_close_gray = 2131624144;
    public static final int xysdk_icon_common_back_black = 2131624145;
    public static final int xysdk_icon_common_back_white = 2131624146;
    public static final int xysdk_icon_jindou = 2131624147;
    public static final int xysdk_icon_right_red = 2131624148;
    public static final int xysdk_icon_small_right = 2131624149;
    public static final int xysdk_icon_video = 2131624150;
    public static final int xysdk_interaction_style_11_close_btn = 2131624151;
    public static final int xysdk_interaction_style_12_bg = 2131624152;
    public static final int xysdk_interaction_style_12_button = 2131624153;
    public static final int xysdk_interaction_style_12_close = 2131624154;
    public static final int xysdk_interaction_style_12_title = 2131624155;
    /**
     * Fields spelled interction are separate from those spelled interaction, such as
     * xysdk_interaction_style_12_bg; each spelling names its own value, and mixing them up picks a
     * different image.
     */
    public static final int xysdk_interction_style_2_img_bg = 2131624156;
    public static final int xysdk_interction_style_3_img_bg = 2131624157;
    public static final int xysdk_interction_style_5_bg = 2131624158;
    public static final int xysdk_interction_style_5_bg_light = 2131624159;
    public static final int xysdk_interction_style_5_btn = 2131624160;
    public static final int xysdk_interction_style_5_close_btn = 2131624161;
    public static final int xysdk_interction_style_7_bg = 2131624162;
    public static final int xysdk_interction_style_7_btn_bg = 2131624163;
    public static final int xysdk_interction_style_7_close_btn = 2131624164;
    public static final int xysdk_interction_style_8_bg = 2131624165;
    public static final int xysdk_interction_style_8_close_btn = 2131624166;
    public static final int xysdk_interction_style_9_bg = 2131624167;
    public static final int xysdk_interction_style_9_btn_bg = 2131624168;
    public static final int xysdk_interction_style_9_close_btn = 2131624169;
    public static final int xysdk_interction_style_9_light = 2131624170;
    public static final int xysdk_jindou_float_img = 2131624171;
    public static final int xysdk_jindou_reward_delegate_coin = 2131624172;
    public static final int xysdk_jindou_reward_delegate_fo_light = 2131624173;
    public static final int xysdk_left_big_coin = 2131624174;
    public static final int xysdk_left_top_coin = 2131624175;
    public static final int xysdk_module_baidu_ad_logo = 2131624176;
    public static final int xysdk_native_interction_bg = 2131624177;
    public static final int xysdk_native_interction_close_img = 2131624178;
    public static final int xysdk_native_interction_close_img_2 = 2131624179;
    public static final int xysdk_native_interction_title_img = 2131624180;
    public static final int xysdk_privacy_blue_style_icon = 2131624181;
    public static final int xysdk_right_top_coin = 2131624182;
    public static final int xysdk_sdk_loading = 2131624183;
    public static final int xysdk_set_up_back = 2131624184;
    public static final int xysdk_setting_arow = 2131624185;
    public static final int xysdk_setting_pop_window_bg = 2131624186;
    public static final int xysdk_splash_style_default_icon = 2131624187;
    public static final int xysdk_title_image = 2131624188;
    public static final int xysdk_video_home_list_item_ad_tag = 2131624189;
    public static final int xysdk_web_task_progress_bg = 2131624190;
    public static final int xysdk_web_task_progress_end = 2131624191;
    public static final int xysdk_webview_action_bar_back = 2131624192;
    public static final int xysdk_webview_action_bar_cancel = 2131624193;
    public static final int xysdk_webview_action_bar_more = 2131624194;
    public static final int xysdk_webview_button_more = 2131624195;
    public static final int xysdk_webview_button_redpoint = 2131624196;
    public static final int xysdk_webview_task_red_envelope_big = 2131624197;
    public static final int xysdk_webview_task_red_envelope_small = 2131624198;
    public static final int xysdk_webview_task_view_star = 2131624199;
    public static final int xysdk_winning_dialog_anim_img = 2131624200;
    /**
     * This is the last and largest value, 2131624201.
     */
    public static final int xysdk_zhike_reward_video_close_icon = 2131624201;

    /**
     * The private constructor stops instantiation from outside, and the class has nothing an
     * instance could use.
     */
    private R$mipmap() {
    }
}
