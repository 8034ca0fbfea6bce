/*
 * bind looks up eleven child views under a LinearLayout root in a fixed order and builds the
 * binding only when every one is found. The first view missing ends the lookups and raises an
 * error naming it.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** Views of layout great_weather_15day_item_layout that the code uses. */
public final class GreatWeather15dayItemLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ImageView ivDay;

  @NonNull
  public final ImageView ivNight;

  @NonNull
  public final TextView weatherDayTypes;

  @NonNull
  public final TextView weatherNightTypes;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvWind;

  /**
   * The only FrameLayout child; the root itself is a LinearLayout.
   */
  @NonNull
  public final FrameLayout itemFl;

  /**
   * Typed as a plain View, so the layout may use any view class under item_temperature_line.
   */
  @NonNull
  public final View itemTemperatureLine;

  /**
   * Private, so bind is the only way to build one.
   */
  private GreatWeather15dayItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWeek, @NonNull TextView tvDate, @NonNull ImageView ivDay, @NonNull ImageView ivNight, @NonNull TextView weatherDayTypes, @NonNull TextView weatherNightTypes, @NonNull TextView tvMax, @NonNull TextView tvMin, @NonNull TextView tvWind, @NonNull FrameLayout itemFl, @NonNull View itemTemperatureLine) {
    this.rootView = rootView;
    this.tvWeek = tvWeek;
    this.tvDate = tvDate;
    this.ivDay = ivDay;
    this.ivNight = ivNight;
    this.weatherDayTypes = weatherDayTypes;
    this.weatherNightTypes = weatherNightTypes;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvWind = tvWind;
    this.itemFl = itemFl;
    this.itemTemperatureLine = itemTemperatureLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeather15dayItemLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        // Lookups run in field order and stop at the first miss: if tv_max and tv_wind are both
        // absent, the error names tv_max.
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.iv_day;
      ImageView ivDay = rootView.findViewById(id);
      if (ivDay == null) {
        break missingId;
      }

      id = R.id.iv_night;
      ImageView ivNight = rootView.findViewById(id);
      if (ivNight == null) {
        break missingId;
      }

      id = R.id.weather_day_types;
      TextView weatherDayTypes = rootView.findViewById(id);
      if (weatherDayTypes == null) {
        break missingId;
      }

      id = R.id.weather_night_types;
      TextView weatherNightTypes = rootView.findViewById(id);
      if (weatherNightTypes == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = rootView.findViewById(id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = rootView.findViewById(id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      TextView tvWind = rootView.findViewById(id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.item_fl;
      FrameLayout itemFl = rootView.findViewById(id);
      if (itemFl == null) {
        break missingId;
      }

      id = R.id.item_temperature_line;
      // Accepts any view type, matching the plain View field.
      View itemTemperatureLine = rootView.findViewById(id);
      if (itemTemperatureLine == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException, not the missing-view error.
      return new GreatWeather15dayItemLayoutBinding((LinearLayout) rootView, tvWeek, tvDate, ivDay, ivNight, weatherDayTypes, weatherNightTypes, tvMax, tvMin, tvWind, itemFl, itemTemperatureLine);
    }
    // getResourceName gives package:type/entry, such as com.zallerix.branch:id/tv_wind.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries that name, so a layout out of step with this class fails on the first
    // bind and names the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
