/*
 * Binds the single nested recycler view of a living holder layout, so callers reach it as a field.
 * bind looks it up by id under the given root. If it is absent, bind throws naming its id;
 * otherwise it wraps it with the root cast to LinearLayout.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanbefen.greatweather.page.view.NestRecyclerView;
import com.zallerix.branch.R;

/** Views of layout great_weather_living_holder_layout2 that the code uses. */
public final class GreatWeatherLivingHolderLayout2Binding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestRecyclerView contentRecyclerView;

  private GreatWeatherLivingHolderLayout2Binding(@NonNull LinearLayout rootView, @NonNull NestRecyclerView contentRecyclerView) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeatherLivingHolderLayout2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_recycler_view;
      // The lookup is typed NestRecyclerView. A view with this id but of another class throws
      // ClassCastException on assignment, rather than taking the missing-view path.
      NestRecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      return new GreatWeatherLivingHolderLayout2Binding((LinearLayout) rootView, contentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
