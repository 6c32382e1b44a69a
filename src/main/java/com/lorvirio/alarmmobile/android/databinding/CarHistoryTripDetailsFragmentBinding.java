/*
 * Binds the trip-details screen. A map fragment container, a progress bar and a header ComposeView
 * must exist, while a bar container, an info bar and a drag ComposeView may be absent. bind looks
 * the views up in order. A missing required view stops it with a NullPointerException naming that
 * id, and a missing optional one is stored as null. The bar container, when present, is wrapped in
 * its own nested binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class CarHistoryTripDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when bar_container is absent from the inflated layout, so callers must check it before
   * reaching its nested views.
   */
  @Nullable
  public final TripInfoContainerBinding barContainer;

  @NonNull
  public final FragmentContainerView carMapHistoryFragment;

  @NonNull
  public final BrandedProgressBar progressBar;

  @NonNull
  public final ComposeView tripHeaderCompose;

  /**
   * Nullable like tripInfoDragComposeView below; the absence of either one does not stop bind.
   */
  @Nullable
  public final LinearLayout tripInfoBar;

  @Nullable
  public final ComposeView tripInfoDragComposeView;

  private CarHistoryTripDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable TripInfoContainerBinding barContainer,
      @NonNull FragmentContainerView carMapHistoryFragment,
      @NonNull BrandedProgressBar progressBar, @NonNull ComposeView tripHeaderCompose,
      @Nullable LinearLayout tripInfoBar, @Nullable ComposeView tripInfoDragComposeView) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.carMapHistoryFragment = carMapHistoryFragment;
    this.progressBar = progressBar;
    this.tripHeaderCompose = tripHeaderCompose;
    this.tripInfoBar = tripInfoBar;
    this.tripInfoDragComposeView = tripInfoDragComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarHistoryTripDetailsFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bar_container;
      // Absence is allowed here, so no break follows. The nested bind runs only when the view
      // exists.
      View barContainer = ViewBindings.findChildViewById(rootView, id);
      TripInfoContainerBinding bindingBarContainer;
      if (barContainer != null) {
        bindingBarContainer = TripInfoContainerBinding.bind(barContainer);
      } else {
        bindingBarContainer = null;
      }

      id = R.id.car_map_history_fragment;
      FragmentContainerView carMapHistoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (carMapHistoryFragment == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      BrandedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.trip_header_compose;
      ComposeView tripHeaderCompose = ViewBindings.findChildViewById(rootView, id);
      if (tripHeaderCompose == null) {
        break missingId;
      }

      // id is still updated for these optional lookups, but no break follows them, so these values
      // never reach the error path.
      id = R.id.trip_info_bar;
      LinearLayout tripInfoBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trip_info_drag_compose_view;
      ComposeView tripInfoDragComposeView = ViewBindings.findChildViewById(rootView, id);

      // The ConstraintLayout cast comes last, after every required view has been found.
      return new CarHistoryTripDetailsFragmentBinding((ConstraintLayout) rootView,
          bindingBarContainer, carMapHistoryFragment, progressBar, tripHeaderCompose, tripInfoBar,
          tripInfoDragComposeView);
    }
    // Reached only from a break on car_map_history_fragment, progress_bar or trip_header_compose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
