/*
 * Binds a FrameLayout container whose single required child is a ComposeView for trip info. Only
 * bind is offered, so the caller inflates the layout elsewhere and passes its root.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class TripInfoContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView tripInfoComposeView;

  private TripInfoContainerBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView tripInfoComposeView) {
    this.rootView = rootView;
    this.tripInfoComposeView = tripInfoComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripInfoContainerBinding bind(@NonNull View rootView) {
    // With only one view to find, the lookup is checked inline and throws right away, naming the
    // missing id.
    int id = R.id.trip_info_compose_view;
    ComposeView tripInfoComposeView = ViewBindings.findChildViewById(rootView, id);
    if (tripInfoComposeView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException unless the root passed in is a FrameLayout.
    return new TripInfoContainerBinding((FrameLayout) rootView, tripInfoComposeView);
  }
}
