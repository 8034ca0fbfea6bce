/*
 * Binds a layout whose root is a ConstraintLayout that also acts as its container, exposing the
 * air-quality icon, two AQI texts, a pollution text and a divider as final fields. bind casts the
 * root first and then fetches six children by id in a fixed order. It returns a complete binding
 * only when each child is found; otherwise it throws a NullPointerException naming the first
 * absent id. getRoot returns that same ConstraintLayout.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallerix.branch.R;
import com.wedev.tools.view.CustomFontTextView;
import com.wedev.tools.view.textview.RegularFontTextView;

import unnamed.StringDecoder;

public final class WeatherAirQualityHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomFontTextView airAqiText;

  @NonNull
  public final RegularFontTextView airAqiDescText;

  @NonNull
  public final ImageView airQualityIcon;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CustomFontTextView pollutionDescText;

  public WeatherAirQualityHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView airQualityIcon,
      @NonNull ImageView titleIcon, @NonNull CustomFontTextView airAqiText,
      @NonNull RegularFontTextView airAqiDescText, @NonNull CustomFontTextView pollutionDescText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.airAqiText = airAqiText;
    this.airAqiDescText = airAqiDescText;
    this.airQualityIcon = airQualityIcon;
    this.containerLayout = containerLayout;
    this.dividerView = dividerView;
    this.pollutionDescText = pollutionDescText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherAirQualityHolderBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when every child exists.
    ConstraintLayout constraintlayout = (ConstraintLayout) rootView;
    // Every child must be present; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup leaves this block with id holding the failing resource id, which the
    // code after the block reports.
    missingId: {
      id = R.id.iv_air_quality;
      ImageView airQualityIcon = rootView.findViewById(id);
      if (airQualityIcon == null) {
        break missingId;
      }

      // iv_title must also be present, or bind fails at this point and never reaches the text view
      // lookups.
      id = R.id.iv_title;
      ImageView titleIcon = rootView.findViewById(id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tv_air_aqi;
      CustomFontTextView airAqiText = rootView.findViewById(id);
      if (airAqiText == null) {
        break missingId;
      }

      id = R.id.tv_air_aqi_desc;
      RegularFontTextView airAqiDescText = rootView.findViewById(id);
      if (airAqiDescText == null) {
        break missingId;
      }

      id = R.id.tv_air_pollute_description;
      CustomFontTextView pollutionDescText = rootView.findViewById(id);
      if (pollutionDescText == null) {
        break missingId;
      }

      // The child with id view is bound as dividerView.
      id = R.id.view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // The one ConstraintLayout is passed as both rootView and containerLayout, so the two fields
      // always refer to the same object.
      return new WeatherAirQualityHolderBinding(constraintlayout, constraintlayout,
          airQualityIcon, titleIcon, airAqiText, airAqiDescText, pollutionDescText, dividerView);
    }
    // The failed id's full resource name is appended to the StringDecoder.decode result to build
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
