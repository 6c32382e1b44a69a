/*
 * Wraps a FrameLayout root with no child lookups, so bind cannot fail on missing ids.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the nearby devices map header (nearby_devices_view_map): a container with no looked-up children.
 */
public final class NearbyDevicesViewMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NearbyDevicesViewMapBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyDevicesViewMapBinding bind(@NonNull View rootView) {
    // Only the cast can fail: a root that is not a FrameLayout throws ClassCastException.
    return new NearbyDevicesViewMapBinding((FrameLayout) rootView);
  }
}
