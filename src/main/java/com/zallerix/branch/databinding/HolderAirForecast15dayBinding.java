/*
 * Holds a layout's root ConstraintLayout and its AirQuality15TrendViewJishi trend view in public,
 * mutable fields. getRoot returns rootView as last assigned, and both fields are null until set.
 */
package com.zallerix.branch.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.view.AirQuality15TrendViewJishi;

public final class HolderAirForecast15dayBinding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public AirQuality15TrendViewJishi trendView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
