/*
 * Holds a root ConstraintLayout and an AirQuality48TrendViewJishi trend view in public, assignable
 * fields. getRoot returns rootView as last set, and both fields start as null.
 */
package com.zallerix.branch.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.view.AirQuality48TrendViewJishi;

public final class HolderAirForecast48Binding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public AirQuality48TrendViewJishi trendView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
