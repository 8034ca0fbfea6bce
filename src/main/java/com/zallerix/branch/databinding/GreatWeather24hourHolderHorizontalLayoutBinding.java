/*
 * Gives typed access to the list and the text view of the 24-hour holder layout. inflate creates
 * the layout and passes its root to bind. bind looks up both children by id, fails on the first
 * one missing, and wraps them with the root that getRoot later returns.
 */
package com.zallerix.branch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;

/** Views of layout great_weather_24hour_holder_horizontal_layout that the code uses. */
public final class GreatWeather24hourHolderHorizontalLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView adviceView;

  private GreatWeather24hourHolderHorizontalLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView adviceView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.adviceView = adviceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeather24hourHolderHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToParent false, so it supplies layout parameters for the
    // root without attaching it. Attachment happens below, and only when asked for. A true flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.great_weather_24hour_holder_horizontal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GreatWeather24hourHolderHorizontalLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error below can name the missing view. recycler_view is
    // checked before advice_view.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.advice_view;
      TextView adviceView = rootView.findViewById(id);
      if (adviceView == null) {
        break missingId;
      }

      return new GreatWeather24hourHolderHorizontalLayoutBinding((LinearLayout) rootView, recyclerView, adviceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
