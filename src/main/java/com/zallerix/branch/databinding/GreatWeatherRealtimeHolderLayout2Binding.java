/*
 * Binds the realtime weather layout. bind casts the root to ConstraintLayout, checks that the
 * container, temperature and description views exist, and then builds the binding or throws an
 * exception naming the first missing id. The root and the two text views are exposed as final
 * fields.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.zallerix.branch.R;

import unnamed.StringDecoder;

public final class GreatWeatherRealtimeHolderLayout2Binding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeatherDescription;

  public GreatWeatherRealtimeHolderLayout2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull BLConstraintLayout clMain,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeatherDescription) {
    this.rootView = rootView;
    this.tvTemperature = tvTemperature;
    this.tvWeatherDescription = tvWeatherDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatWeatherRealtimeHolderLayout2Binding bind(@NonNull View rootView) {
    // A lookup that finds nothing breaks out with the id of the missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type fails with
      // ClassCastException before any id is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.cl_main;
      BLConstraintLayout clMain = rootView.findViewById(id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather_description;
      TextView tvWeatherDescription = rootView.findViewById(id);
      if (tvWeatherDescription == null) {
        break missingId;
      }

      // The cast root is passed twice, once as the binding's root and once as the rootLayout
      // argument.
      return new GreatWeatherRealtimeHolderLayout2Binding(rootLayout, rootLayout, clMain,
          tvTemperature, tvWeatherDescription);
    }
    // id is left at the failed lookup, for example tv_temperature when that view is absent, and
    // getResourceName turns it into the full name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
