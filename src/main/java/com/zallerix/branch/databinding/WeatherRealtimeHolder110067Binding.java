/*
 * Binds the views of a realtime weather layout to typed fields so callers need not look them up by
 * id. The static bind method searches a given root for 47 child ids in a fixed order. It stops at
 * the first id that finds nothing and throws a NullPointerException whose message ends with that
 * id's resource name. When every view is found, it passes the root and all the views to the
 * constructor, which keeps 28 of them as public final fields. getRoot hands back the same root.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLLinearLayout;
import com.zallerix.branch.R;
import com.wedev.tools.view.CustomFontTextView;
import com.wedev.tools.view.FakeStatusBar;
import com.wedev.tools.view.UPMarqueeView;
import com.lanbefen.weather.view.FloatAdView;

import unnamed.StringDecoder;

/**
 * Holds references only and inflates nothing, so the root given to bind must already contain every
 * id that bind checks.
 */
public final class WeatherRealtimeHolder110067Binding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns exactly this object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from R.id.floatAdview3.
     */
    @NonNull
    public final FloatAdView floatAdView;

    /**
     * Bound from R.id.iv_background, a Lottie view.
     */
    @NonNull
    public final LottieAnimationView backgroundAnimation;

    /**
     * Bound from R.id.iv_radar.
     */
    @NonNull
    public final ImageView radarImage;

    /**
     * Bound from R.id.iv_weather_today.
     */
    @NonNull
    public final ImageView todayWeatherImage;

    /**
     * Bound from R.id.iv_weather_tomorrow.
     */
    @NonNull
    public final ImageView tomorrowWeatherImage;

    /**
     * Bound from R.id.iv_weather_yesterday.
     */
    @NonNull
    public final ImageView yesterdayWeatherImage;

    /**
     * Bound from R.id.ll_rain.
     */
    @NonNull
    public final LinearLayout rainLayout;

    /**
     * Bound from R.id.ll_voice.
     */
    @NonNull
    public final BLLinearLayout voiceLayout;

    /**
     * Bound from R.id.lottie_voice_playing, but looked up and stored as a plain ImageView.
     */
    @NonNull
    public final ImageView voicePlayingImage;

    /**
     * Bound from R.id.tv_air_quality.
     */
    @NonNull
    public final CustomFontTextView airQualityText;

    /**
     * Bound from R.id.tv_air_quality_today, which is looked up as an ImageView.
     */
    @NonNull
    public final ImageView airQualityTodayImage;

    /**
     * Bound from R.id.tv_air_quality_tomorrow, which is looked up as an ImageView.
     */
    @NonNull
    public final ImageView airQualityTomorrowImage;

    /**
     * Bound from R.id.tv_air_quality_yesterday, which is looked up as an ImageView.
     */
    @NonNull
    public final ImageView airQualityYesterdayImage;

    /**
     * Bound from R.id.tv_skyConDesc, whose id has a capital C, unlike the three numbered ids that
     * follow.
     */
    @NonNull
    public final CustomFontTextView skyconDescText;

    /**
     * Bound from R.id.tv_skyconDesc1.
     */
    @NonNull
    public final CustomFontTextView skyconDesc1Text;

    /**
     * Bound from R.id.tv_skyconDesc2.
     */
    @NonNull
    public final CustomFontTextView skyconDesc2Text;

    /**
     * Bound from R.id.tv_skyconDesc3.
     */
    @NonNull
    public final CustomFontTextView skyconDesc3Text;

    /**
     * Bound from R.id.tv_temperature.
     */
    @NonNull
    public final CustomFontTextView temperatureText;

    /**
     * Bound from R.id.tv_temperature1; it is the only text field typed as a plain TextView rather
     * than CustomFontTextView.
     */
    @NonNull
    public final TextView temperature1Text;

    /**
     * Bound from R.id.tv_temperature2.
     */
    @NonNull
    public final CustomFontTextView temperature2Text;

    /**
     * Bound from R.id.tv_temperature3.
     */
    @NonNull
    public final CustomFontTextView temperature3Text;

    /**
     * Bound from R.id.tv_template_max; the matching tv_template_max_des view is looked up by bind
     * but not kept.
     */
    @NonNull
    public final CustomFontTextView templateMaxText;

    /**
     * Bound from R.id.tv_template_min; the matching tv_template_min_des view is looked up by bind
     * but not kept.
     */
    @NonNull
    public final CustomFontTextView templateMinText;

    /**
     * Bound from R.id.tv_voice_text.
     */
    @NonNull
    public final CustomFontTextView voiceText;

    /**
     * Bound from R.id.view_divider_1.
     */
    @NonNull
    public final View viewDivider1;

    /**
     * Bound from R.id.view_divider_2.
     */
    @NonNull
    public final View viewDivider2;

    /**
     * Bound from R.id.weather_feedback.
     */
    @NonNull
    public final BLConstraintLayout weatherFeedbackLayout;

    /**
     * Stores 28 of the 48 arguments. The other 20, such as clMain, marqueeView, tvWindLevel and
     * viewFeedback, are not stored, so no field exposes them, and code that needs one must look it
     * up again from the root. Many parameters share a type, so the arguments are matched by
     * position only. Swapping two ImageView or CustomFontTextView arguments at the call site still
     * compiles but binds the wrong views.
     */
    public WeatherRealtimeHolder110067Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMain, @NonNull FakeStatusBar fakeStatusBar,
            @NonNull BLFrameLayout flMarqueeView, @NonNull BLFrameLayout flWeatherNotify,
            @NonNull FloatAdView floatAdview3, @NonNull LottieAnimationView ivBackground,
            @NonNull ImageView ivRadar, @NonNull ImageView ivWeatherToday,
            @NonNull ImageView ivWeatherTomorrow, @NonNull ImageView ivWeatherYesterday,
            @NonNull ConstraintLayout layoutComapre, @NonNull LinearLayout llAirQuality,
            @NonNull LinearLayout llBody, @NonNull LinearLayout llHumility,
            @NonNull LinearLayout llRain, @NonNull BLLinearLayout llVoice,
            @NonNull ImageView lottieVoicePlaying, @NonNull UPMarqueeView marqueeView,
            @NonNull CustomFontTextView textView3, @NonNull CustomFontTextView tvAirQuality,
            @NonNull ImageView tvAirQualityToday, @NonNull ImageView tvAirQualityTomorrow,
            @NonNull ImageView tvAirQualityYesterday, @NonNull CustomFontTextView tvHumility,
            @NonNull CustomFontTextView tvSkyConDesc, @NonNull CustomFontTextView tvSkyConDesc1,
            @NonNull CustomFontTextView tvSkyConDesc2, @NonNull CustomFontTextView tvSkyConDesc3,
            @NonNull CustomFontTextView tvTemperature, @NonNull TextView tvTemperature1,
            @NonNull CustomFontTextView tvTemperature2, @NonNull CustomFontTextView tvTemperature3,
            @NonNull CustomFontTextView tvTemplateMax, @NonNull CustomFontTextView tvTemplateMaxDes,
            @NonNull CustomFontTextView tvTemplateMin, @NonNull CustomFontTextView tvTemplateMinDes,
            @NonNull CustomFontTextView tvToday, @NonNull CustomFontTextView tvTomorrow,
            @NonNull CustomFontTextView tvVoiceText, @NonNull CustomFontTextView tvWeatherFeedback,
            @NonNull CustomFontTextView tvWindDecoration, @NonNull CustomFontTextView tvWindLevel,
            @NonNull CustomFontTextView tvYesterday, @NonNull View viewDivider1,
            @NonNull View viewDivider2, @NonNull ImageView viewFeedback,
            @NonNull BLConstraintLayout weatherFeedback) {
        // Parameter names follow the layout ids while the field names do not, so these assignments
        // are the only place where each id is tied to its field.
        this.rootView = rootView;
        this.floatAdView = floatAdview3;
        this.backgroundAnimation = ivBackground;
        this.radarImage = ivRadar;
        this.todayWeatherImage = ivWeatherToday;
        this.tomorrowWeatherImage = ivWeatherTomorrow;
        this.yesterdayWeatherImage = ivWeatherYesterday;
        this.rainLayout = llRain;
        this.voiceLayout = llVoice;
        this.voicePlayingImage = lottieVoicePlaying;
        this.airQualityText = tvAirQuality;
        this.airQualityTodayImage = tvAirQualityToday;
        this.airQualityTomorrowImage = tvAirQualityTomorrow;
        this.airQualityYesterdayImage = tvAirQualityYesterday;
        this.skyconDescText = tvSkyConDesc;
        this.skyconDesc1Text = tvSkyConDesc1;
        this.skyconDesc2Text = tvSkyConDesc2;
        this.skyconDesc3Text = tvSkyConDesc3;
        this.temperatureText = tvTemperature;
        this.temperature1Text = tvTemperature1;
        this.temperature2Text = tvTemperature2;
        this.temperature3Text = tvTemperature3;
        this.templateMaxText = tvTemplateMax;
        this.templateMinText = tvTemplateMin;
        this.voiceText = tvVoiceText;
        this.viewDivider1 = viewDivider1;
        this.viewDivider2 = viewDivider2;
        this.weatherFeedbackLayout = weatherFeedback;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Every id is required and none is optional, so each view must exist in the layout, including
     * those the constructor later drops. findViewById also matches rootView itself. Lookups run in
     * the order written, so when several ids are absent only the first one reached is reported.
     */
    @NonNull
    public static WeatherRealtimeHolder110067Binding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by resource name.
        int id;
        // Any break leaves this labeled block with id still holding the failed lookup and skips
        // the return, so control reaches the throw below. The block ends normally only through
        // that return.
        missingId: {
            id = R.id.cl_main;
            // findViewById is generic, so each assignment casts to the declared type. A view that
            // has the right id but an incompatible class throws ClassCastException here instead of
            // taking the break.
            ConstraintLayout clMain = rootView.findViewById(id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.fake_status_bar;
            FakeStatusBar fakeStatusBar = rootView.findViewById(id);
            if (fakeStatusBar == null) {
                break missingId;
            }

            id = R.id.fl_marquee_view;
            BLFrameLayout flMarqueeView = rootView.findViewById(id);
            if (flMarqueeView == null) {
                break missingId;
            }

            id = R.id.fl_weather_notify;
            BLFrameLayout flWeatherNotify = rootView.findViewById(id);
            if (flWeatherNotify == null) {
                break missingId;
            }

            id = R.id.floatAdview3;
            FloatAdView floatAdview3 = rootView.findViewById(id);
            if (floatAdview3 == null) {
                break missingId;
            }

            id = R.id.iv_background;
            LottieAnimationView ivBackground = rootView.findViewById(id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.iv_radar;
            ImageView ivRadar = rootView.findViewById(id);
            if (ivRadar == null) {
                break missingId;
            }

            id = R.id.iv_weather_today;
            ImageView ivWeatherToday = rootView.findViewById(id);
            if (ivWeatherToday == null) {
                break missingId;
            }

            id = R.id.iv_weather_tomorrow;
            ImageView ivWeatherTomorrow = rootView.findViewById(id);
            if (ivWeatherTomorrow == null) {
                break missingId;
            }

            id = R.id.iv_weather_yesterday;
            ImageView ivWeatherYesterday = rootView.findViewById(id);
            if (ivWeatherYesterday == null) {
                break missingId;
            }

            id = R.id.layout_comapre;
            ConstraintLayout layoutComapre = rootView.findViewById(id);
            if (layoutComapre == null) {
                break missingId;
            }

            id = R.id.ll_air_quality;
            LinearLayout llAirQuality = rootView.findViewById(id);
            if (llAirQuality == null) {
                break missingId;
            }

            id = R.id.ll_body;
            LinearLayout llBody = rootView.findViewById(id);
            if (llBody == null) {
                break missingId;
            }

            id = R.id.ll_humility;
            LinearLayout llHumility = rootView.findViewById(id);
            if (llHumility == null) {
                break missingId;
            }

            id = R.id.ll_rain;
            LinearLayout llRain = rootView.findViewById(id);
            if (llRain == null) {
                break missingId;
            }

            id = R.id.ll_voice;
            BLLinearLayout llVoice = rootView.findViewById(id);
            if (llVoice == null) {
                break missingId;
            }

            id = R.id.lottie_voice_playing;
            ImageView lottieVoicePlaying = rootView.findViewById(id);
            if (lottieVoicePlaying == null) {
                break missingId;
            }

            id = R.id.marquee_view;
            UPMarqueeView marqueeView = rootView.findViewById(id);
            if (marqueeView == null) {
                break missingId;
            }

            id = R.id.textView3;
            CustomFontTextView textView3 = rootView.findViewById(id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.tv_air_quality;
            CustomFontTextView tvAirQuality = rootView.findViewById(id);
            if (tvAirQuality == null) {
                break missingId;
            }

            id = R.id.tv_air_quality_today;
            ImageView tvAirQualityToday = rootView.findViewById(id);
            if (tvAirQualityToday == null) {
                break missingId;
            }

            id = R.id.tv_air_quality_tomorrow;
            ImageView tvAirQualityTomorrow = rootView.findViewById(id);
            if (tvAirQualityTomorrow == null) {
                break missingId;
            }

            id = R.id.tv_air_quality_yesterday;
            ImageView tvAirQualityYesterday = rootView.findViewById(id);
            if (tvAirQualityYesterday == null) {
                break missingId;
            }

            id = R.id.tv_humility;
            CustomFontTextView tvHumility = rootView.findViewById(id);
            if (tvHumility == null) {
                break missingId;
            }

            id = R.id.tv_skyConDesc;
            CustomFontTextView tvSkyConDesc = rootView.findViewById(id);
            if (tvSkyConDesc == null) {
                break missingId;
            }

            id = R.id.tv_skyconDesc1;
            CustomFontTextView tvSkyConDesc1 = rootView.findViewById(id);
            if (tvSkyConDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_skyconDesc2;
            CustomFontTextView tvSkyConDesc2 = rootView.findViewById(id);
            if (tvSkyConDesc2 == null) {
                break missingId;
            }

            id = R.id.tv_skyconDesc3;
            CustomFontTextView tvSkyConDesc3 = rootView.findViewById(id);
            if (tvSkyConDesc3 == null) {
                break missingId;
            }

            id = R.id.tv_temperature;
            CustomFontTextView tvTemperature = rootView.findViewById(id);
            if (tvTemperature == null) {
                break missingId;
            }

            id = R.id.tv_temperature1;
            TextView tvTemperature1 = rootView.findViewById(id);
            if (tvTemperature1 == null) {
                break missingId;
            }

            id = R.id.tv_temperature2;
            CustomFontTextView tvTemperature2 = rootView.findViewById(id);
            if (tvTemperature2 == null) {
                break missingId;
            }

            id = R.id.tv_temperature3;
            CustomFontTextView tvTemperature3 = rootView.findViewById(id);
            if (tvTemperature3 == null) {
                break missingId;
            }

            id = R.id.tv_template_max;
            CustomFontTextView tvTemplateMax = rootView.findViewById(id);
            if (tvTemplateMax == null) {
                break missingId;
            }

            id = R.id.tv_template_max_des;
            CustomFontTextView tvTemplateMaxDes = rootView.findViewById(id);
            if (tvTemplateMaxDes == null) {
                break missingId;
            }

            id = R.id.tv_template_min;
            CustomFontTextView tvTemplateMin = rootView.findViewById(id);
            if (tvTemplateMin == null) {
                break missingId;
            }

            id = R.id.tv_template_min_des;
            CustomFontTextView tvTemplateMinDes = rootView.findViewById(id);
            if (tvTemplateMinDes == null) {
                break missingId;
            }

            id = R.id.tv_today;
            CustomFontTextView tvToday = rootView.findViewById(id);
            if (tvToday == null) {
                break missingId;
            }

            id = R.id.tv_tomorrow;
            CustomFontTextView tvTomorrow = rootView.findViewById(id);
            if (tvTomorrow == null) {
                break missingId;
            }

            id = R.id.tv_voice_text;
            CustomFontTextView tvVoiceText = rootView.findViewById(id);
            if (tvVoiceText == null) {
                break missingId;
            }

            id = R.id.tv_weather_feedback;
            CustomFontTextView tvWeatherFeedback = rootView.findViewById(id);
            if (tvWeatherFeedback == null) {
                break missingId;
            }

            id = R.id.tv_wind_decoration;
            CustomFontTextView tvWindDecoration = rootView.findViewById(id);
            if (tvWindDecoration == null) {
                break missingId;
            }

            id = R.id.tv_wind_level;
            CustomFontTextView tvWindLevel = rootView.findViewById(id);
            if (tvWindLevel == null) {
                break missingId;
            }

            id = R.id.tv_yesterday;
            CustomFontTextView tvYesterday = rootView.findViewById(id);
            if (tvYesterday == null) {
                break missingId;
            }

            id = R.id.view_divider_1;
            View viewDivider1 = rootView.findViewById(id);
            if (viewDivider1 == null) {
                break missingId;
            }

            id = R.id.view_divider_2;
            View viewDivider2 = rootView.findViewById(id);
            if (viewDivider2 == null) {
                break missingId;
            }

            // Required to exist but passed only to the constructor, which does not keep it.
            id = R.id.view_feedback;
            ImageView viewFeedback = rootView.findViewById(id);
            if (viewFeedback == null) {
                break missingId;
            }

            // This is the last lookup; reaching the return below means all 47 ids were found.
            id = R.id.weather_feedback;
            BLConstraintLayout weatherFeedback = rootView.findViewById(id);
            if (weatherFeedback == null) {
                break missingId;
            }

            // rootView is cast only after every lookup has passed, so a root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view
            // exception. The argument order must match the constructor's parameter list exactly.
            return new WeatherRealtimeHolder110067Binding((ConstraintLayout) rootView, clMain,
                    fakeStatusBar, flMarqueeView, flWeatherNotify, floatAdview3, ivBackground,
                    ivRadar, ivWeatherToday, ivWeatherTomorrow, ivWeatherYesterday, layoutComapre,
                    llAirQuality, llBody, llHumility, llRain, llVoice, lottieVoicePlaying,
                    marqueeView, textView3, tvAirQuality, tvAirQualityToday, tvAirQualityTomorrow,
                    tvAirQualityYesterday, tvHumility, tvSkyConDesc, tvSkyConDesc1, tvSkyConDesc2,
                    tvSkyConDesc3, tvTemperature, tvTemperature1, tvTemperature2, tvTemperature3,
                    tvTemplateMax, tvTemplateMaxDes, tvTemplateMin, tvTemplateMinDes, tvToday,
                    tvTomorrow, tvVoiceText, tvWeatherFeedback, tvWindDecoration, tvWindLevel,
                    tvYesterday, viewDivider1, viewDivider2, viewFeedback, weatherFeedback);
        }
        // Example: if iv_radar is absent, id still equals R.id.iv_radar, and getResourceName
        // returns a name of the form package:id/iv_radar, which identifies the view directly.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get this exception, whose message ends with the missing view's name, and never a
        // binding with a null field.
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
