/*
 * Gives typed access to an item layout with a LinearLayout root holding a temperature text, a
 * weather icon and a date text. inflate inflates against the parent, attaches only on request, and
 * hands the root to bind.
 */
package com.zallerix.branch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** View binding of great_famiy_weather_item_horizonta_layout (hand-written: no binding compiler runs here). */
public final class GreatFamiyWeatherItemHorizontaLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView dateText;

  /**
   * Private, so bind and inflate are the only ways to build one.
   */
  private GreatFamiyWeatherItemHorizontaLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView temperatureText, @NonNull ImageView weatherIcon, @NonNull TextView dateText) {
    this.rootView = rootView;
    // itemContainer is the root itself, not a separate child, so changing it changes the whole
    // item.
    this.itemContainer = rootView;
    this.temperatureText = temperatureText;
    this.weatherIcon = weatherIcon;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatFamiyWeatherItemHorizontaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.great_famiy_weather_item_horizonta_layout, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GreatFamiyWeatherItemHorizontaLayoutBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new GreatFamiyWeatherItemHorizontaLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.temperature_text), rootView.findViewById(R.id.weather_icon),
        rootView.findViewById(R.id.date_text));
  }
}
