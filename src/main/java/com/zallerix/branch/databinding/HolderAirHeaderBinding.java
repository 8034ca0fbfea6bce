/*
 * Holds a root ConstraintLayout, an icon ImageView and three CustomFontTextView fields for the
 * subtitle, title and value. All of them are public and assignable. getRoot returns rootView as
 * last set, and it is null until then.
 */
package com.zallerix.branch.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wedev.tools.view.CustomFontTextView;

public final class HolderAirHeaderBinding implements ViewBinding {

  @NonNull
  public ConstraintLayout rootView;

  @NonNull
  public ImageView iconView;

  @NonNull
  public CustomFontTextView subtitleView;

  @NonNull
  public CustomFontTextView titleView;

  @NonNull
  public CustomFontTextView valueView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
