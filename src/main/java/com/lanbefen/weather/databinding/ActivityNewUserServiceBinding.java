/*
 * Wraps the new-user service screen layout, keeping typed references to its back button, location
 * panel, video player view and main-page button. inflate creates the view tree and passes it to
 * bind. bind resolves twelve child ids in a fixed order, from the status bar through the Lottie
 * animation, the icons and the text views. It either builds the binding or throws an exception
 * naming the first absent id.
 */
package com.lanbefen.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.wedev.tools.view.FakeStatusBar;
import com.wedev.tools.view.textview.RegularTextView;
import com.lanbefen.weather.R;

import unnamed.StringDecoder;

public final class ActivityNewUserServiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final BLConstraintLayout layoutLocation;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final BLTextView tvToMainPage;

  /**
   * Argument order mirrors the lookup order in bind, so callers must pass views positionally in
   * that sequence. Several adjacent parameters share a type, so swapping two ImageViews or
   * TextViews would still compile.
   */
  public ActivityNewUserServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FakeStatusBar fakeStatusBar, @NonNull LottieAnimationView guideAnim2,
      @NonNull ImageView ivBack, @NonNull ImageView ivIcon1, @NonNull ImageView ivTip,
      @NonNull ImageView ivWarning, @NonNull BLConstraintLayout layoutLocation,
      @NonNull PlayerView playerView, @NonNull TextView tvDes, @NonNull TextView tvDes2,
      @NonNull RegularTextView tvTitle1, @NonNull BLTextView tvToMainPage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutLocation = layoutLocation;
    this.playerView = playerView;
    this.tvToMainPage = tvToMainPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment happens below only when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_new_user_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserServiceBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id on the view that was null. The first
    // missing view is the one reported, even if later ones are also absent.
    missingId: {
      id = R.id.fake_status_bar;
      FakeStatusBar fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.guide_anim_2;
      LottieAnimationView guideAnim2 = rootView.findViewById(id);
      if (guideAnim2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon_1;
      ImageView ivIcon1 = rootView.findViewById(id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = rootView.findViewById(id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.layout_location;
      BLConstraintLayout layoutLocation = rootView.findViewById(id);
      if (layoutLocation == null) {
        break missingId;
      }

      // findViewById's generic result is cast to the declared type, so a view of another class
      // under player_view fails here with ClassCastException.
      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des2;
      TextView tvDes2 = rootView.findViewById(id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_title_1;
      RegularTextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_to_main_page;
      BLTextView tvToMainPage = rootView.findViewById(id);
      if (tvToMainPage == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ActivityNewUserServiceBinding((ConstraintLayout) rootView, fakeStatusBar,
          guideAnim2, ivBack, ivIcon1, ivTip, ivWarning, layoutLocation, playerView, tvDes, tvDes2,
          tvTitle1, tvToMainPage);
    }
    // Example: if tv_des2 is missing, the nine earlier lookups have passed and id equals
    // R.id.tv_des2. Its resource name is then appended to the decoded message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
