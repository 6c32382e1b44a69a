/*
 * Ties the time frame section's layout to typed fields: bind finds the radio group and the date
 * range view, then hands the latter to ActivityHistoryFiltersDateRangeBinding.bind so the nested
 * binding is reachable as filtersSelectedDateRange.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the activity filters' time frame: the recent activity / date range choice and the range.
 */
public final class ActivityHistoryFiltersTimeFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup filtersRadioGroup;

  @NonNull
  public final ActivityHistoryFiltersDateRangeBinding filtersSelectedDateRange;

  private ActivityHistoryFiltersTimeFrameBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup filtersRadioGroup,
      @NonNull ActivityHistoryFiltersDateRangeBinding filtersSelectedDateRange) {
    this.rootView = rootView;
    this.filtersRadioGroup = filtersRadioGroup;
    this.filtersSelectedDateRange = filtersSelectedDateRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryFiltersTimeFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filters_radio_group;
      RadioGroup filtersRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filtersRadioGroup == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested bind needs its type; that bind casts it to
      // LinearLayout and checks its own four fields.
      id = R.id.filters_selected_date_range;
      View filtersSelectedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (filtersSelectedDateRange == null) {
        break missingId;
      }

      // A view missing inside the date range throws from that nested bind, naming its own id.
      return new ActivityHistoryFiltersTimeFrameBinding((LinearLayout) rootView, filtersRadioGroup,
          ActivityHistoryFiltersDateRangeBinding.bind(filtersSelectedDateRange));
    }
    // Reached only by a break, with id on the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
