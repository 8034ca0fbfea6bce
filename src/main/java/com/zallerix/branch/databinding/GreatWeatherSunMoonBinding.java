/*
 * Binds the sunrise and sunset card. bind looks up eleven child views by id in a fixed order under
 * the given root; when all of them exist, it casts the root to ConstraintLayout and builds the
 * binding. The first lookup that returns null aborts with a NullPointerException naming that id.
 * The progress seekbar, the two time labels and view14 are exposed as final fields alongside the
 * root.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.zallerix.branch.R;
import com.wedev.tools.view.textview.RegularTextView;
import com.lanbefen.greatweather.page.view.DayProgressSeekbar;

import unnamed.StringDecoder;

public final class GreatWeatherSunMoonBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Held final, so once the binding is constructed it cannot be pointed at another seekbar.
   */
  @NonNull
  public final DayProgressSeekbar progress;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunset;

  /**
   * Typed as plain View, so callers get only the base View API for it unless they cast it.
   */
  @NonNull
  public final View view14;

  public GreatWeatherSunMoonBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clContainer, @NonNull ImageView iv, @NonNull ImageView ivDay,
      @NonNull ImageView ivNight, @NonNull DayProgressSeekbar progress, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvSunrise, @NonNull TextView tvSunset,
      @NonNull RegularTextView tvTitle, @NonNull View view14) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
    this.view14 = view14;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeatherSunMoonBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    // Each step stores the id before looking it up, so when a lookup fails the break leaves id
    // naming exactly that view.
    missingId: {
      id = R.id.cl_container;
      BLConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_day;
      ImageView ivDay = rootView.findViewById(id);
      if (ivDay == null) {
        break missingId;
      }

      id = R.id.iv_night;
      ImageView ivNight = rootView.findViewById(id);
      if (ivNight == null) {
        break missingId;
      }

      id = R.id.progress;
      DayProgressSeekbar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_sunrise;
      TextView tvSunrise = rootView.findViewById(id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      TextView tvSunset = rootView.findViewById(id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RegularTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last: if every other view is present and only view14 is absent, the exception
      // names view14.
      id = R.id.view14;
      View view14 = rootView.findViewById(id);
      if (view14 == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // and also lacks a child still reports the missing id first.
      return new GreatWeatherSunMoonBinding((ConstraintLayout) rootView, clContainer, iv, ivDay,
          ivNight, progress, tv1, tv2, tvSunrise, tvSunset, tvTitle, view14);
    }
    // getResourceName on the saved id gives the full resource name, which is appended to the
    // decoded prefix to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
