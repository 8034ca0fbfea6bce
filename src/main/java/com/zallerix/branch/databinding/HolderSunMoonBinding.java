/*
 * Binds the sun and moon holder layout. bind resolves fifteen child views by id under the given
 * root in a fixed order, and only when every one is found does it cast the root to
 * ConstraintLayout and build the binding. A failed lookup breaks out with id still set to that
 * view, and the view's resource name goes into the thrown NullPointerException. The recycler, the
 * sunrise view, four text labels and three plain views are exposed as final fields.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.zallerix.branch.R;
import com.zallerix.branch.view.SunRiseViewJiShiTianQiTong;
import com.wedev.tools.view.CustomFontTextView;

import unnamed.StringDecoder;

public final class HolderSunMoonBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as the base RecyclerView, so the lookup under content_recycler_view accepts any
   * RecyclerView subclass placed there.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final SunRiseViewJiShiTianQiTong sunRiseView;

  @NonNull
  public final CustomFontTextView tvDayState;

  @NonNull
  public final CustomFontTextView tvNightTime;

  @NonNull
  public final CustomFontTextView tvSunrise;

  @NonNull
  public final CustomFontTextView tvSunset;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewHelp;

  /**
   * The parameters follow the same order as the lookups in bind, which is why mountainView comes
   * last: view_mountain is resolved last.
   */
  public HolderSunMoonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentRecyclerView, @NonNull Guideline guideLine,
      @NonNull ImageView ivTitle, @NonNull BLConstraintLayout layout,
      @NonNull SunRiseViewJiShiTianQiTong sunRiseView, @NonNull CustomFontTextView tv1,
      @NonNull CustomFontTextView tv2, @NonNull CustomFontTextView tvDayState,
      @NonNull CustomFontTextView tvNightTime, @NonNull CustomFontTextView tvSunrise,
      @NonNull CustomFontTextView tvSunset, @NonNull View view, @NonNull View view2,
      @NonNull View viewHelp, @NonNull ImageView mountainView) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.sunRiseView = sunRiseView;
    this.tvDayState = tvDayState;
    this.tvNightTime = tvNightTime;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
    this.view = view;
    this.view2 = view2;
    this.viewHelp = viewHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderSunMoonBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.content_recycler_view;
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      // Guideline is a ConstraintLayout helper, but it still needs an entry under guide_line, and
      // its absence aborts the bind like any other missing view.
      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      BLConstraintLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.sun_rise_view;
      SunRiseViewJiShiTianQiTong sunRiseView = rootView.findViewById(id);
      if (sunRiseView == null) {
        break missingId;
      }

      // The ids are spelled differently: tv1 is looked up as tv_1 while tv2 uses tv2, so renaming
      // either id in the layout must be matched here.
      id = R.id.tv_1;
      CustomFontTextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      CustomFontTextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_day_state;
      CustomFontTextView tvDayState = rootView.findViewById(id);
      if (tvDayState == null) {
        break missingId;
      }

      id = R.id.tv_night_time;
      CustomFontTextView tvNightTime = rootView.findViewById(id);
      if (tvNightTime == null) {
        break missingId;
      }

      id = R.id.tv_sunrise;
      CustomFontTextView tvSunrise = rootView.findViewById(id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      CustomFontTextView tvSunset = rootView.findViewById(id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view_help;
      View viewHelp = rootView.findViewById(id);
      if (viewHelp == null) {
        break missingId;
      }

      // The local name and the id differ: mountainView comes from view_mountain, so a missing
      // mountain image is reported as view_mountain.
      id = R.id.view_mountain;
      ImageView mountainView = rootView.findViewById(id);
      if (mountainView == null) {
        break missingId;
      }

      // The cast comes last, so a root of the wrong type that has all fifteen children fails here
      // with ClassCastException, not with a missing-view error.
      return new HolderSunMoonBinding((ConstraintLayout) rootView, contentRecyclerView, guideLine,
          ivTitle, layout, sunRiseView, tv1, tv2, tvDayState, tvNightTime, tvSunrise, tvSunset,
          view, view2, viewHelp, mountainView);
    }
    // Worked case: if sun_rise_view is absent, the four earlier lookups pass, id holds
    // sun_rise_view's id at the break, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
