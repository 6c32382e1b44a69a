/*
 * Wraps a view tree the caller has already inflated and gives typed access to the time-zone list,
 * its progress spinner and the two buttons. There is no inflate method here, so bind is the only
 * entry point. It looks up each child under the given root in a fixed order. It returns a binding
 * holding all four, or it stops at the first one that is absent and throws an exception naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the time-zone picker: the list, its spinner and the Apply and Cancel buttons.
 */
public final class ActivityHistoryTimezoneFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot as the ViewBinding contract requires; it is the
   * same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView timezonesRecyclerView;

  @NonNull
  public final ProgressBar timezonesSpinner;

  @NonNull
  public final Button activityHistoryTimezonesApplyButton;

  @NonNull
  public final Button activityHistoryTimezonesCancelButton;

  /**
   * Private, so instances come only from bind, after every view has been found; each argument is
   * stored unchanged.
   */
  private ActivityHistoryTimezoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView timezonesRecyclerView, @NonNull ProgressBar timezonesSpinner,
      @NonNull Button activityHistoryTimezonesApplyButton,
      @NonNull Button activityHistoryTimezonesCancelButton) {
    this.rootView = rootView;
    this.timezonesRecyclerView = timezonesRecyclerView;
    this.timezonesSpinner = timezonesSpinner;
    this.activityHistoryTimezonesApplyButton = activityHistoryTimezonesApplyButton;
    this.activityHistoryTimezonesCancelButton = activityHistoryTimezonesCancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTimezoneFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. A break leaves the block with it still set, so the message
    // names the missing view: if the list is found but the spinner is not, id stays at
    // R.id.timezones_spinner.
    int id;
    missingId: {
      id = R.id.timezones_recycler_view;
      RecyclerView timezonesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timezonesRecyclerView == null) {
        break missingId;
      }

      id = R.id.timezones_spinner;
      ProgressBar timezonesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (timezonesSpinner == null) {
        break missingId;
      }

      id = R.id.activity_history_timezones_apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.activity_history_timezones_cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityHistoryTimezoneFragmentBinding((ConstraintLayout) rootView,
          timezonesRecyclerView, timezonesSpinner, applyButton, cancelButton);
    }
    // getResourceName turns the numeric id into its resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
