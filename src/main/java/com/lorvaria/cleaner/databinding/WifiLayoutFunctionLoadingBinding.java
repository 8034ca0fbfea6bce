/*
 * Gives typed access to a loading section's views: title and description texts, a Lottie
 * animation, a progress bar with its text, and a list. It has only bind, so it wraps a view
 * already inflated inside a larger layout, as ActivityWifiSafeBinding.bind does for
 * loading_layout.
 */
package com.lorvaria.cleaner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.lorvaria.cleaner.R;

public final class WifiLayoutFunctionLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only way to make one.
   */
  private WifiLayoutFunctionLoadingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvDesc, @NonNull LottieAnimationView lottieView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvProgress,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.lottieView = lottieView;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiLayoutFunctionLoadingBinding bind(@NonNull View rootView) {
    // Each findViewById searches rootView and its descendants only, so matching ids elsewhere on
    // the page are not picked up; rootView itself must be a LinearLayout.
    return new WifiLayoutFunctionLoadingBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_title), rootView.findViewById(R.id.tv_desc),
        rootView.findViewById(R.id.lottie_view), rootView.findViewById(R.id.progress_bar),
        rootView.findViewById(R.id.tv_progress), rootView.findViewById(R.id.recycler_view));
  }
}
