/*
 * Gives typed access to the activity_wifi_safe layout: the root FrameLayout, the nested loading
 * section wrapped in its own binding, and two FinishPageViews. Both inflate overloads end in bind,
 * which looks up each part by id under the root.
 */
package com.lorvaria.cleaner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.cleaner.R;

import unnamed.FinishPageView;

public final class ActivityWifiSafeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WifiLayoutFunctionLoadingBinding loadingLayout;

  @NonNull
  public final FinishPageView guideFinishPage;

  @NonNull
  public final FinishPageView finishPage;

  private ActivityWifiSafeBinding(@NonNull FrameLayout rootView,
      @NonNull WifiLayoutFunctionLoadingBinding loadingLayout,
      @NonNull FinishPageView guideFinishPage, @NonNull FinishPageView finishPage) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.guideFinishPage = guideFinishPage;
    this.finishPage = finishPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout parameters, and attaching happens below; with
    // attachToParent true and parent null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_wifi_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSafeBinding bind(@NonNull View rootView) {
    // The loading_layout view is bound by WifiLayoutFunctionLoadingBinding, whose bind casts it to
    // LinearLayout.
    return new ActivityWifiSafeBinding((FrameLayout) rootView,
        WifiLayoutFunctionLoadingBinding.bind(rootView.findViewById(R.id.loading_layout)),
        rootView.findViewById(R.id.guide_finish_page), rootView.findViewById(R.id.finish_page));
  }
}
