/*
 * Binds the car status screen, whose root is an AlarmSwipeRefreshLayout holding the info bars, the
 * map fragment with its loading view and buttons, and a content layout. bind checks the ids in a
 * fixed order. car_map_container and progress_bar may be absent and are stored as null. Any other
 * missing id stops bind with a NullPointerException naming it. The root is also exposed a second
 * time as carStatusScrollView.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class CarStatusFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * Required here and wrapped in CarInfoContainerLayoutBinding, while the trip-details binding
   * treats the same bar_container id as optional and wraps it in TripInfoContainerBinding.
   */
  @NonNull
  public final CarInfoContainerLayoutBinding barContainer;

  /**
   * This and barTroubleContainer are ComposeViews. This binding only finds them and sets no
   * content on them.
   */
  @NonNull
  public final ComposeView barContainerV2;

  @NonNull
  public final ComposeView barTroubleContainer;

  @NonNull
  public final ConstraintLayout carInfoBar;

  /**
   * Nullable because no break follows its lookup, so a layout without car_map_container still
   * binds.
   */
  @Nullable
  public final FrameLayout carMapContainer;

  @NonNull
  public final FragmentContainerView carMapFragment;

  @NonNull
  public final FrameLayout carMapLoadingView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout carStatusScrollView;

  @NonNull
  public final ImageView fullscreenMapButton;

  @NonNull
  public final View mapButton;

  /**
   * Nullable here, although the trip-details binding requires a view under the same progress_bar
   * id and types it as BrandedProgressBar.
   */
  @Nullable
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout viewContent;

  private CarStatusFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull CarInfoContainerLayoutBinding barContainer, @NonNull ComposeView barContainerV2,
      @NonNull ComposeView barTroubleContainer, @NonNull ConstraintLayout carInfoBar,
      @Nullable FrameLayout carMapContainer, @NonNull FragmentContainerView carMapFragment,
      @NonNull FrameLayout carMapLoadingView,
      @NonNull AlarmSwipeRefreshLayout carStatusScrollView,
      @NonNull ImageView fullscreenMapButton, @NonNull View mapButton,
      @Nullable ProgressBar progressBar, @NonNull ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.barContainerV2 = barContainerV2;
    this.barTroubleContainer = barTroubleContainer;
    this.carInfoBar = carInfoBar;
    this.carMapContainer = carMapContainer;
    this.carMapFragment = carMapFragment;
    this.carMapLoadingView = carMapLoadingView;
    this.carStatusScrollView = carStatusScrollView;
    this.fullscreenMapButton = fullscreenMapButton;
    this.mapButton = mapButton;
    this.progressBar = progressBar;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarStatusFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bar_container;
      View barContainer = ViewBindings.findChildViewById(rootView, id);
      if (barContainer == null) {
        break missingId;
      }
      // The nested bind runs right after the null check. Any exception from it propagates out of
      // this bind before later ids are examined.
      CarInfoContainerLayoutBinding bindingBarContainer = CarInfoContainerLayoutBinding.bind(barContainer);

      id = R.id.bar_container_v2;
      ComposeView barContainerV2 = ViewBindings.findChildViewById(rootView, id);
      if (barContainerV2 == null) {
        break missingId;
      }

      id = R.id.bar_trouble_container;
      ComposeView barTroubleContainer = ViewBindings.findChildViewById(rootView, id);
      if (barTroubleContainer == null) {
        break missingId;
      }

      id = R.id.car_info_bar;
      ConstraintLayout carInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (carInfoBar == null) {
        break missingId;
      }

      id = R.id.car_map_container;
      // Optional lookup: id is updated, but no break follows, so a null result is kept as it is.
      FrameLayout carMapContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.car_map_fragment;
      FragmentContainerView carMapFragment = ViewBindings.findChildViewById(rootView, id);
      if (carMapFragment == null) {
        break missingId;
      }

      id = R.id.car_map_loading_view;
      FrameLayout carMapLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (carMapLoadingView == null) {
        break missingId;
      }

      // The cast happens partway through the lookups. A root of the wrong type throws
      // ClassCastException here, even if a later required id is also missing.
      AlarmSwipeRefreshLayout carStatusScrollView = (AlarmSwipeRefreshLayout) rootView;

      id = R.id.fullscreen_map_button;
      ImageView fullscreenMapButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenMapButton == null) {
        break missingId;
      }

      id = R.id.map_button;
      View mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Optional like car_map_container; a null result passes straight to the constructor.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.view_content;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root is cast again for the constructor, and carStatusScrollView is passed as the same
      // object.
      return new CarStatusFragmentBinding((AlarmSwipeRefreshLayout) rootView, bindingBarContainer,
          barContainerV2, barTroubleContainer, carInfoBar, carMapContainer, carMapFragment,
          carMapLoadingView, carStatusScrollView, fullscreenMapButton, mapButton, progressBar,
          viewContent);
    }
    // Reached only through a break, with id holding the first required id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
