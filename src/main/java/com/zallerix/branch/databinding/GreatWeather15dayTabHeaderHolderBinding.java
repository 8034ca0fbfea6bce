/*
 * Holds the views of one inflated 15-day tab header, so callers reach them as typed fields instead
 * of looking each one up. A caller passes an already inflated root to bind. bind finds fourteen
 * child views by id, stops at the first one that is absent, and hands the rest with the root to
 * the private constructor. getRoot then returns that same root. There is no inflate here, so the
 * layout has to be inflated before bind is called.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** Views of layout great_weather_15day_tab_header_holder that the code uses. */
public final class GreatWeather15dayTabHeaderHolderBinding implements ViewBinding {

  /**
   * Kept private and typed LinearLayout, so getRoot can return the narrower type that ViewBinding
   * allows.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAgedata;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeatherType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvOdds;

  @NonNull
  public final TextView tvUltra;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvPress;

  @NonNull
  public final TextView tvWindLevel;

  @NonNull
  public final TextView tvWindDir;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final ImageView ivWeatherType;

  @NonNull
  public final ImageView imWeatherTypeTins;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private GreatWeather15dayTabHeaderHolderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvAgedata, @NonNull TextView tvDate, @NonNull TextView tvTemperature, @NonNull TextView tvWeatherType, @NonNull TextView tvStatus, @NonNull TextView tvOdds, @NonNull TextView tvUltra, @NonNull TextView tvHumidity, @NonNull TextView tvPress, @NonNull TextView tvWindLevel, @NonNull TextView tvWindDir, @NonNull TextView tvDark, @NonNull ImageView ivWeatherType, @NonNull ImageView imWeatherTypeTins) {
    this.rootView = rootView;
    this.rvAgedata = rvAgedata;
    this.tvDate = tvDate;
    this.tvTemperature = tvTemperature;
    this.tvWeatherType = tvWeatherType;
    this.tvStatus = tvStatus;
    this.tvOdds = tvOdds;
    this.tvUltra = tvUltra;
    this.tvHumidity = tvHumidity;
    this.tvPress = tvPress;
    this.tvWindLevel = tvWindLevel;
    this.tvWindDir = tvWindDir;
    this.tvDark = tvDark;
    this.ivWeatherType = ivWeatherType;
    this.imWeatherTypeTins = imWeatherTypeTins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView and its descendants for each view, in field order. The binding keeps
   * references to those same view objects, so changes made through its fields show on screen.
   */
  @NonNull
  public static GreatWeather15dayTabHeaderHolderBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup fails, it still holds the id of the view that
    // was not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the error. The block
    // is left normally only by returning.
    missingId: {
      id = R.id.rv_agedata;
      RecyclerView rvAgedata = rootView.findViewById(id);
      if (rvAgedata == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_type;
      TextView tvWeatherType = rootView.findViewById(id);
      if (tvWeatherType == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_odds;
      TextView tvOdds = rootView.findViewById(id);
      if (tvOdds == null) {
        break missingId;
      }

      id = R.id.tv_ultra;
      TextView tvUltra = rootView.findViewById(id);
      if (tvUltra == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = rootView.findViewById(id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_press;
      TextView tvPress = rootView.findViewById(id);
      if (tvPress == null) {
        break missingId;
      }

      id = R.id.tv_wind_level;
      TextView tvWindLevel = rootView.findViewById(id);
      if (tvWindLevel == null) {
        break missingId;
      }

      id = R.id.tv_wind_dir;
      TextView tvWindDir = rootView.findViewById(id);
      if (tvWindDir == null) {
        break missingId;
      }

      id = R.id.tv_dark;
      TextView tvDark = rootView.findViewById(id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.iv_weather_type;
      ImageView ivWeatherType = rootView.findViewById(id);
      if (ivWeatherType == null) {
        break missingId;
      }

      id = R.id.im_weather_type_tins;
      ImageView imWeatherTypeTins = rootView.findViewById(id);
      if (imWeatherTypeTins == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all fourteen children were found.
      return new GreatWeather15dayTabHeaderHolderBinding((LinearLayout) rootView, rvAgedata, tvDate, tvTemperature, tvWeatherType, tvStatus, tvOdds, tvUltra, tvHumidity, tvPress, tvWindLevel, tvWindDir, tvDark, ivWeatherType, imWeatherTypeTins);
    }
    // Turns the failing id into its resource name for the message. For example, if tv_press is
    // absent, the exception names that id and the later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
