/*
 * Gives typed access to the advice text, the value text and the progress bar of an air quality
 * layout. There is no inflate here, so the layout is inflated elsewhere. bind finds the three
 * views by id in that order and throws NullPointerException naming the first absent one. Otherwise
 * it wraps them with the root.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** Views of layout great_weather_air_quality that the code uses. */
public final class GreatWeatherAirQualityBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adviceView;

  @NonNull
  public final TextView aqiValueView;

  @NonNull
  public final ProgressBar progressBar;

  private GreatWeatherAirQualityBinding(@NonNull LinearLayout rootView, @NonNull TextView adviceView, @NonNull TextView aqiValueView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.adviceView = adviceView;
    this.aqiValueView = aqiValueView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeatherAirQualityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advice_view;
      TextView adviceView = rootView.findViewById(id);
      if (adviceView == null) {
        break missingId;
      }

      id = R.id.aqi_value_view;
      TextView aqiValueView = rootView.findViewById(id);
      if (aqiValueView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // All three lookups passed. The root must itself be a LinearLayout, or this cast throws.
      return new GreatWeatherAirQualityBinding((LinearLayout) rootView, adviceView, aqiValueView, progressBar);
    }
    // getResourceName converts the remembered id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
