/*
 * Wraps the permission screen layout, exposing its tips container, the nature and pay-user tip
 * views, the title text, and the root again as contentLayout. inflate builds the view tree and
 * calls bind. bind resolves ten child ids in order and casts the root once more. It then either
 * builds the binding or throws an exception naming the first id whose view is absent.
 */
package com.lanbefen.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.wedev.tools.view.FakeStatusBar;
import com.lanbefen.weather.R;

import unnamed.StringDecoder;

public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTips;

  /**
   * Holds the same object as rootView, since bind passes the cast root for this parameter rather
   * than a looked-up child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BLConstraintLayout tipsNature;

  @NonNull
  public final ImageView tipsPayUser;

  @NonNull
  public final TextView tvPermissionTitle;

  public ActivityPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBar fakeStatusBar, @NonNull FrameLayout flTips,
      @NonNull ImageView ivLocationIcon, @NonNull BLLinearLayout llBlack,
      @NonNull ConstraintLayout contentLayout, @NonNull BLConstraintLayout tipsNature,
      @NonNull ImageView tipsPayUser, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvPermissionDescription, @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.flTips = flTips;
    this.contentLayout = contentLayout;
    this.tipsNature = tipsNature;
    this.tipsPayUser = tipsPayUser;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with attachToParent true the root is added afterwards, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the target, so breaking out leaves it on the missing view's
    // id for the message after the block.
    missingId: {
      id = R.id.fake_status_bar;
      FakeStatusBar fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fl_tips;
      FrameLayout flTips = rootView.findViewById(id);
      if (flTips == null) {
        break missingId;
      }

      id = R.id.iv_location_icon;
      ImageView ivLocationIcon = rootView.findViewById(id);
      if (ivLocationIcon == null) {
        break missingId;
      }

      id = R.id.ll_black;
      BLLinearLayout llBlack = rootView.findViewById(id);
      if (llBlack == null) {
        break missingId;
      }

      // No lookup happens here because the root itself serves as contentLayout. A root that is not
      // a ConstraintLayout throws ClassCastException at this point, after ll_black was found but
      // before tips_nature is tried.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tips_nature;
      BLConstraintLayout tipsNature = rootView.findViewById(id);
      if (tipsNature == null) {
        break missingId;
      }

      id = R.id.tips_pay_user;
      ImageView tipsPayUser = rootView.findViewById(id);
      if (tipsPayUser == null) {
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

      id = R.id.tv_permission_description;
      TextView tvPermissionDescription = rootView.findViewById(id);
      if (tvPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = rootView.findViewById(id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Reached only after all ten id lookups succeed, with rootView and contentLayout both
      // receiving the same cast root.
      return new ActivityPermissionBinding((ConstraintLayout) rootView, fakeStatusBar, flTips,
          ivLocationIcon, llBlack, contentLayout, tipsNature, tipsPayUser, tv1, tv2,
          tvPermissionDescription, tvPermissionTitle);
    }
    // Example: if tv1 is absent, id is R.id.tv1 and the message ends with its resource name; the
    // checks for tv2 and later views never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
