/*
 * Binds the single gauge view under a FrameLayout root. Only bind is offered, no inflate, so the
 * binding is always built over an existing view, as the fuel bindings do for their included gauge.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuelLevelView;

/**
 * Typed references to the views in car_fuel_level_layout: the fuel gauge.
 */
public final class CarFuelLevelLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CarFuelLevelView carFuelLevel;

  private CarFuelLevelLayoutBinding(@NonNull FrameLayout rootView, @NonNull CarFuelLevelView carFuelLevel) {
    this.rootView = rootView;
    this.carFuelLevel = carFuelLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in is the include's root; the gauge is looked up below it, and the FrameLayout
   * cast at construction throws ClassCastException for any other root type.
   */
  @NonNull
  public static CarFuelLevelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_fuel_level;
      CarFuelLevelView carFuelLevel = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevel == null) {
        break missingId;
      }

      return new CarFuelLevelLayoutBinding((FrameLayout) rootView, carFuelLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
