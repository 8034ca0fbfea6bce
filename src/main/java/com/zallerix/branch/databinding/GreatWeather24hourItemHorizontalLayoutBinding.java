/*
 * Gives typed access to the temperature and date text views of one 24-hour item. inflate builds
 * the layout and hands its root to bind. bind finds both views by id, throws on the first missing
 * one, and otherwise wraps the root, cast to LinearLayout, together with them.
 */
package com.zallerix.branch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** Views of layout great_weather_24hour_item_horizontal_layout that the code uses. */
public final class GreatWeather24hourItemHorizontalLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvDate;

  private GreatWeather24hourItemHorizontalLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTemperature, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvTemperature = tvTemperature;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeather24hourItemHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.great_weather_24hour_item_horizontal_layout, parent, false);
    // Attaches by hand after inflating detached. The root is then bound whether or not it was
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GreatWeather24hourItemHorizontalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_temperature;
      TextView tvTemperature = rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      return new GreatWeather24hourItemHorizontalLayoutBinding((LinearLayout) rootView, tvTemperature, tvDate);
    }
    // Reached only through break, with id holding the view that was absent. For example, a layout
    // that has tv_temperature but lacks tv_date reports tv_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
