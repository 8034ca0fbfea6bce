/*
 * Binds the holder layout's root LinearLayout and its forecast RecyclerView; bind checks the
 * lookup and throws, naming the view, when rv_forecast is absent.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** Views of layout great_weather_15day_holder that the code uses. */
public final class GreatWeather15dayHolderBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvForecast;

  private GreatWeather15dayHolderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvForecast) {
    this.rootView = rootView;
    this.rvForecast = rvForecast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeather15dayHolderBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: break skips the return and falls through to the error below.
    missingId: {
      id = R.id.rv_forecast;
      RecyclerView rvForecast = rootView.findViewById(id);
      if (rvForecast == null) {
        break missingId;
      }

      return new GreatWeather15dayHolderBinding((LinearLayout) rootView, rvForecast);
    }
    // id still holds the id that failed, so the message reads, for example, "Missing required view
    // with ID: com.zallerix.branch:id/rv_forecast".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
