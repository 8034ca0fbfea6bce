/*
 * Binds the weather_15days_item_110607 layout, a RelativeLayout root with nineteen required
 * descendants, to typed final fields. inflate builds the view from that resource, optionally adds
 * it to a parent, and then passes it to bind; bind also accepts a view inflated elsewhere. bind
 * looks up each child by id in a fixed order. It returns a binding whose fields are all non-null,
 * or it throws a NullPointerException naming the first id not found. The root also serves as
 * containerLayout.
 */
package com.zallerix.branch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zallerix.branch.R;
import com.zallerix.branch.view.FifTemperatureViewNew;
import com.wedev.tools.view.CustomFontTextView;
import com.wedev.tools.view.textview.RegularFontTextView;

import unnamed.StringDecoder;

public final class Weather15daysItem110607Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView airAqiText;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final CustomFontTextView dateStringText;

  @NonNull
  public final CustomFontTextView dateText;

  @NonNull
  public final LinearLayout dayItemLayout;

  @NonNull
  public final FifTemperatureViewNew dayTemperatureView;

  @NonNull
  public final LottieAnimationView lottieBackground;

  @NonNull
  public final CustomFontTextView maxTemperatureText;

  @NonNull
  public final RegularFontTextView minTemperatureText;

  @NonNull
  public final RegularFontTextView nightTemperatureText;

  @NonNull
  public final FifTemperatureViewNew nightTemperatureView;

  @NonNull
  public final ImageView skyconDayIcon;

  @NonNull
  public final RegularFontTextView skyconDayText;

  @NonNull
  public final ImageView skyconNightIcon;

  @NonNull
  public final RegularFontTextView skyconNightText;

  @NonNull
  public final View tempChangeDownView;

  @NonNull
  public final View tempChangeUpView;

  @NonNull
  public final CustomFontTextView windBottomText;

  @NonNull
  public final CustomFontTextView windText;

  /**
   * Parameters follow the argument order used at the end of bind, not the field order above.
   * Several parameters share a type, such as the two ImageViews and the many text views, so a
   * reordering that is not mirrored in bind would still compile but would silently bind the wrong
   * views.
   */
  public Weather15daysItem110607Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView skyconDayIcon, @NonNull ImageView skyconNightIcon,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout dayItemLayout,
      @NonNull LinearLayout weatherLayout, @NonNull LottieAnimationView lottieBackground,
      @NonNull CustomFontTextView airAqiText, @NonNull CustomFontTextView dateText,
      @NonNull CustomFontTextView dateStringText, @NonNull RegularFontTextView skyconDayText,
      @NonNull RegularFontTextView skyconNightText,
      @NonNull CustomFontTextView maxTemperatureText,
      @NonNull RegularFontTextView minTemperatureText,
      @NonNull RegularFontTextView nightTemperatureText, @NonNull CustomFontTextView windText,
      @NonNull CustomFontTextView windBottomText, @NonNull View tempChangeDownView,
      @NonNull View tempChangeUpView, @NonNull FifTemperatureViewNew dayTemperatureView,
      @NonNull FifTemperatureViewNew nightTemperatureView) {
    this.rootView = rootView;
    this.airAqiText = airAqiText;
    this.containerLayout = containerLayout;
    this.dateStringText = dateStringText;
    this.dateText = dateText;
    this.dayItemLayout = dayItemLayout;
    this.dayTemperatureView = dayTemperatureView;
    this.lottieBackground = lottieBackground;
    this.maxTemperatureText = maxTemperatureText;
    this.minTemperatureText = minTemperatureText;
    this.nightTemperatureText = nightTemperatureText;
    this.nightTemperatureView = nightTemperatureView;
    this.skyconDayIcon = skyconDayIcon;
    this.skyconDayText = skyconDayText;
    this.skyconNightIcon = skyconNightIcon;
    this.skyconNightText = skyconNightText;
    this.tempChangeDownView = tempChangeDownView;
    this.tempChangeUpView = tempChangeUpView;
    this.windBottomText = windBottomText;
    this.windText = windText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Weather15daysItem110607Binding bind(@NonNull View rootView) {
    // Every child must be present; the first missing one is reported by its resource name.
    int id;
    // A null from any lookup breaks out of this block, leaving id set to the resource id that
    // failed; the throw after the block turns that id into the message.
    missingId: {
      id = R.id.iv_skycon_day;
      ImageView skyconDayIcon = rootView.findViewById(id);
      if (skyconDayIcon == null) {
        break missingId;
      }

      id = R.id.iv_skycon_night;
      ImageView skyconNightIcon = rootView.findViewById(id);
      if (skyconNightIcon == null) {
        break missingId;
      }

      // The container is the root itself, taken without a lookup. The cast throws
      // ClassCastException for a non-RelativeLayout root, but only if both icon lookups above
      // succeeded; if iv_skycon_day is absent, the NullPointerException path wins.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      // The child with id ll_15days_item is bound to the dayItemLayout field through the
      // constructor.
      id = R.id.ll_15days_item;
      LinearLayout llFifteenDaysItem = rootView.findViewById(id);
      if (llFifteenDaysItem == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      LinearLayout llWeather = rootView.findViewById(id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.lottie_bg;
      LottieAnimationView lottieBackground = rootView.findViewById(id);
      if (lottieBackground == null) {
        break missingId;
      }

      id = R.id.tv_air_aqi;
      CustomFontTextView airAqiText = rootView.findViewById(id);
      if (airAqiText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      CustomFontTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_date_string;
      CustomFontTextView dateStringText = rootView.findViewById(id);
      if (dateStringText == null) {
        break missingId;
      }

      id = R.id.tv_skycon_day;
      RegularFontTextView skyconDayText = rootView.findViewById(id);
      if (skyconDayText == null) {
        break missingId;
      }

      id = R.id.tv_skycon_night;
      RegularFontTextView skyconNightText = rootView.findViewById(id);
      if (skyconNightText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_max;
      CustomFontTextView maxTemperatureText = rootView.findViewById(id);
      if (maxTemperatureText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_min;
      RegularFontTextView minTemperatureText = rootView.findViewById(id);
      if (minTemperatureText == null) {
        break missingId;
      }

      id = R.id.tv_temperature_night;
      RegularFontTextView nightTemperatureText = rootView.findViewById(id);
      if (nightTemperatureText == null) {
        break missingId;
      }

      id = R.id.tv_wind;
      CustomFontTextView windText = rootView.findViewById(id);
      if (windText == null) {
        break missingId;
      }

      id = R.id.tv_wind_bottom;
      CustomFontTextView windBottomText = rootView.findViewById(id);
      if (windBottomText == null) {
        break missingId;
      }

      id = R.id.view_temp_change_down;
      View tempChangeDownView = rootView.findViewById(id);
      if (tempChangeDownView == null) {
        break missingId;
      }

      id = R.id.view_temp_change_up;
      View tempChangeUpView = rootView.findViewById(id);
      if (tempChangeUpView == null) {
        break missingId;
      }

      // view_temperature becomes dayTemperatureView and view_temperature_night becomes
      // nightTemperatureView; each must really be a FifTemperatureViewNew, or the implicit cast on
      // assignment throws ClassCastException.
      id = R.id.view_temperature;
      FifTemperatureViewNew dayTemperatureView = rootView.findViewById(id);
      if (dayTemperatureView == null) {
        break missingId;
      }

      id = R.id.view_temperature_night;
      FifTemperatureViewNew nightTemperatureView = rootView.findViewById(id);
      if (nightTemperatureView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; rootView and containerLayout receive
      // the same object.
      return new Weather15daysItem110607Binding((RelativeLayout) rootView, skyconDayIcon,
          skyconNightIcon, containerLayout, llFifteenDaysItem, llWeather, lottieBackground,
          airAqiText, dateText, dateStringText, skyconDayText, skyconNightText,
          maxTemperatureText, minTemperatureText, nightTemperatureText, windText, windBottomText,
          tempChangeDownView, tempChangeUpView, dayTemperatureView, nightTemperatureView);
    }
    // getResourceName maps the failed id to its full name, which is appended to the
    // StringDecoder.decode result for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }

  /**
   * Returns a binding for a newly inflated weather_15days_item_110607 view, so that resource must
   * contain every id bind requires.
   */
  @NonNull
  public static Weather15daysItem110607Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view, so the add below happens only on request.
    View root = inflater.inflate(R.layout.weather_15days_item_110607, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the view may already sit inside parent when bind checks the
    // children.
    return bind(root);
  }
}
