/*
 * Binds a layout whose root is a BLConstraintLayout and keeps its RecyclerView, detail text view
 * and plain view as final fields. The static bind method fetches eight children by resource id in
 * a fixed order and builds the binding only after every lookup succeeds. Otherwise it throws a
 * NullPointerException that names the first id it could not find. getRoot returns the root it was
 * given, so the object works wherever a ViewBinding is expected.
 */
package com.zallerix.branch.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.zallerix.branch.R;
import com.wedev.tools.view.CustomFontTextView;

import unnamed.StringDecoder;

public final class Weather15dayHolderMainweatherBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final CustomFontTextView tvToDetail;

  @NonNull
  public final View view;

  public Weather15dayHolderMainweatherBinding(@NonNull BLConstraintLayout rootView,
      @NonNull RecyclerView contentRecyclerView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llContentView, @NonNull CustomFontTextView tvDay,
      @NonNull CustomFontTextView tvNight, @NonNull CustomFontTextView tvToDetail,
      @NonNull CustomFontTextView tvWhite, @NonNull View view) {
    this.rootView = rootView;
    this.contentRecyclerView = contentRecyclerView;
    this.tvToDetail = tvToDetail;
    this.view = view;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Weather15dayHolderMainweatherBinding bind(@NonNull View rootView) {
    // Every child must be present; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared error path below, with id
    // still holding the id that failed; for example, if tv_night is absent, id equals
    // R.id.tv_night when the block is left, and no later lookup runs.
    missingId: {
      id = R.id.content_recycler_view;
      // findViewById searches rootView and all its descendants, so a matching id at any depth
      // counts as present.
      RecyclerView contentRecyclerView = rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_content_view;
      LinearLayout llContentView = rootView.findViewById(id);
      if (llContentView == null) {
        break missingId;
      }

      id = R.id.tv_day;
      CustomFontTextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_night;
      CustomFontTextView tvNight = rootView.findViewById(id);
      if (tvNight == null) {
        break missingId;
      }

      id = R.id.tv_to_detail;
      CustomFontTextView tvToDetail = rootView.findViewById(id);
      if (tvToDetail == null) {
        break missingId;
      }

      id = R.id.tv_white;
      CustomFontTextView tvWhite = rootView.findViewById(id);
      if (tvWhite == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; the cast requires the root itself to
      // be a BLConstraintLayout, otherwise a ClassCastException is thrown here instead.
      return new Weather15dayHolderMainweatherBinding((BLConstraintLayout) rootView,
          contentRecyclerView, llContent, llContentView, tvDay, tvNight, tvToDetail, tvWhite, view);
    }
    // getResourceName turns the numeric id into its full resource name, which is appended to the
    // string returned by StringDecoder.decode to form the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
