/*
 * Binds an inflated view tree to typed references. bind looks up the recycler and title views by
 * id under the given root, then either builds the binding or throws an exception naming the first
 * id it could not find. The root is cast to ConstraintLayout and returned by getRoot.
 */
package com.zallerix.branch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;
import com.wedev.tools.view.textview.RegularTextView;
import com.lanbefen.greatweather.page.view.NestRecyclerView;

import unnamed.StringDecoder;

public final class GreatWeatherLivingHolderLayout2BlackBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestRecyclerView contentRecyclerView;

  public GreatWeatherLivingHolderLayout2BlackBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestRecyclerView contentRecyclerView, @NonNull RegularTextView tvTitle) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeatherLivingHolderLayout2BlackBinding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, so when both views are absent the error names
      // content_recycler_view, the first one checked.
      id = R.id.content_recycler_view;
      NestRecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      RegularTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new GreatWeatherLivingHolderLayout2BlackBinding((ConstraintLayout) rootView,
          contentRecyclerView, tvTitle);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full resource name that is appended to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
