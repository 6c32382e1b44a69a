/*
 * Ties the date range section's layout to typed fields: bind looks up the four date and time text
 * fields by id, stops at the first missing one and throws with its resource name, and the
 * constructor stores them with the root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the activity filters' date range: the start and end date and time fields in their wrapper.
 */
public final class ActivityHistoryFiltersDateRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout specifiedDateRangeWrapper;

  @NonNull
  public final TextView specifiedDateRangeStart;

  @NonNull
  public final TextView specifiedTimeRangeStart;

  @NonNull
  public final TextView specifiedDateRangeEnd;

  @NonNull
  public final TextView specifiedTimeRangeEnd;

  private ActivityHistoryFiltersDateRangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView specifiedDateRangeStart, @NonNull TextView specifiedTimeRangeStart,
      @NonNull TextView specifiedDateRangeEnd, @NonNull TextView specifiedTimeRangeEnd) {
    this.rootView = rootView;
    // The wrapper field is the root itself, not a separate child, so setting its visibility shows
    // or hides the whole range.
    this.specifiedDateRangeWrapper = rootView;
    this.specifiedDateRangeStart = specifiedDateRangeStart;
    this.specifiedTimeRangeStart = specifiedTimeRangeStart;
    this.specifiedDateRangeEnd = specifiedDateRangeEnd;
    this.specifiedTimeRangeEnd = specifiedTimeRangeEnd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is the wrapper itself.
   */
  @NonNull
  public static ActivityHistoryFiltersDateRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Fields are checked as start date, start time, end date, end time; only the first missing
      // one is reported.
      id = R.id.specified_date_range_start;
      TextView specifiedDateRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (specifiedDateRangeStart == null) {
        break missingId;
      }

      id = R.id.specified_time_range_start;
      TextView specifiedTimeRangeStart = ViewBindings.findChildViewById(rootView, id);
      if (specifiedTimeRangeStart == null) {
        break missingId;
      }

      id = R.id.specified_date_range_end;
      TextView specifiedDateRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (specifiedDateRangeEnd == null) {
        break missingId;
      }

      id = R.id.specified_time_range_end;
      TextView specifiedTimeRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (specifiedTimeRangeEnd == null) {
        break missingId;
      }

      // The cast fixes LinearLayout as the required root type; any other root throws
      // ClassCastException.
      return new ActivityHistoryFiltersDateRangeBinding((LinearLayout) rootView,
          specifiedDateRangeStart, specifiedTimeRangeStart, specifiedDateRangeEnd, specifiedTimeRangeEnd);
    }
    // Reached only by a break, with id still holding the field that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
