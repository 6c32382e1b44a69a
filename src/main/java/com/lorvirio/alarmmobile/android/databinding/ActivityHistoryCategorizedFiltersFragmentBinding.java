/*
 * Ties the activity filters screen layout to typed fields, starting from a root the caller has
 * already inflated. bind looks up each required child by id in a fixed order inside a labeled
 * block; the first one not found breaks out with id still set to it, and the code after the block
 * turns that id into its resource name for the thrown error. The time frame and quick-filter time
 * frame are found as plain Views and handed to their own binding classes, so a view missing inside
 * them fails in those nested bind calls.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binds the activity filters screen: its toolbar (shown when embedded), the time frame or the
 * quick filter's name and time frame, the filter list, the Clear and Apply buttons, and the
 * spinner and overlay shown while loading.
 */
public final class ActivityHistoryCategorizedFiltersFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The toolbar and its shadow are typed as plain View, so only View methods such as setVisibility
   * are open without a cast.
   */
  @NonNull
  public final View activityHistoryFiltersTabletToolbar;

  @NonNull
  public final View activityHistoryFiltersTabletToolbarShadow;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding, not a view; its root view is reached through getRoot.
   */
  @NonNull
  public final ActivityHistoryFiltersTimeFrameBinding timeFrameContent;

  @NonNull
  public final EditQuickFilterTimeFrameBinding editQuickFilterTimeFrame;

  @NonNull
  public final RecyclerView featureRecyclerView;

  @NonNull
  public final Button activityHistoryFiltersClearButton;

  @NonNull
  public final Button activityHistoryFiltersApplyButton;

  @NonNull
  public final ProgressBar activityHistoryFiltersSpinner;

  @NonNull
  public final View activityHistoryFiltersViewOverlay;

  private ActivityHistoryCategorizedFiltersFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull View activityHistoryFiltersTabletToolbar,
      @NonNull View activityHistoryFiltersTabletToolbarShadow,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull ActivityHistoryFiltersTimeFrameBinding timeFrameContent,
      @NonNull EditQuickFilterTimeFrameBinding editQuickFilterTimeFrame,
      @NonNull RecyclerView featureRecyclerView,
      @NonNull Button activityHistoryFiltersClearButton,
      @NonNull Button activityHistoryFiltersApplyButton,
      @NonNull ProgressBar activityHistoryFiltersSpinner,
      @NonNull View activityHistoryFiltersViewOverlay) {
    this.rootView = rootView;
    this.activityHistoryFiltersTabletToolbar = activityHistoryFiltersTabletToolbar;
    this.activityHistoryFiltersTabletToolbarShadow = activityHistoryFiltersTabletToolbarShadow;
    this.nestedScrollView = nestedScrollView;
    this.timeFrameContent = timeFrameContent;
    this.editQuickFilterTimeFrame = editQuickFilterTimeFrame;
    this.featureRecyclerView = featureRecyclerView;
    this.activityHistoryFiltersClearButton = activityHistoryFiltersClearButton;
    this.activityHistoryFiltersApplyButton = activityHistoryFiltersApplyButton;
    this.activityHistoryFiltersSpinner = activityHistoryFiltersSpinner;
    this.activityHistoryFiltersViewOverlay = activityHistoryFiltersViewOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryCategorizedFiltersFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id that was being
    // looked up.
    int id;
    // Each failed lookup breaks out of this block, and the block ends with a return, so the lines
    // after it run only for a missing view.
    missingId: {
      id = R.id.activity_history_filters_tablet_toolbar;
      View activityHistoryFiltersTabletToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersTabletToolbar == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_tablet_toolbar_shadow;
      View activityHistoryFiltersTabletToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersTabletToolbarShadow == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Looked up as a plain View; ActivityHistoryFiltersTimeFrameBinding.bind checks its children
      // when the binding is built below.
      id = R.id.time_frame_content;
      View timeFrameContentView = ViewBindings.findChildViewById(rootView, id);
      if (timeFrameContentView == null) {
        break missingId;
      }

      // Also a plain View, handed to EditQuickFilterTimeFrameBinding.bind below.
      id = R.id.edit_quick_filter_time_frame;
      View editQuickFilterTimeFrameView = ViewBindings.findChildViewById(rootView, id);
      if (editQuickFilterTimeFrameView == null) {
        break missingId;
      }

      id = R.id.feature_recycler_view;
      RecyclerView featureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featureRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_clear_button;
      Button activityHistoryFiltersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersClearButton == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_apply_button;
      Button activityHistoryFiltersApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersApplyButton == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_spinner;
      ProgressBar activityHistoryFiltersSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersSpinner == null) {
        break missingId;
      }

      id = R.id.activity_history_filters_view_overlay;
      View activityHistoryFiltersViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryFiltersViewOverlay == null) {
        break missingId;
      }

      // The nested bindings are built only after every direct child is found, so a missing view
      // inside them throws from their own bind with their own id. The root must be a FrameLayout,
      // or the cast throws ClassCastException.
      return new ActivityHistoryCategorizedFiltersFragmentBinding((FrameLayout) rootView, activityHistoryFiltersTabletToolbar, activityHistoryFiltersTabletToolbarShadow, nestedScrollView, ActivityHistoryFiltersTimeFrameBinding.bind(timeFrameContentView), EditQuickFilterTimeFrameBinding.bind(editQuickFilterTimeFrameView), featureRecyclerView, activityHistoryFiltersClearButton, activityHistoryFiltersApplyButton, activityHistoryFiltersSpinner, activityHistoryFiltersViewOverlay);
    }
    // getResourceName gives the package, type and entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
