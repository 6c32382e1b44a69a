/*
 * Binds the car status bar under a LinearLayout root to three custom views, battery, engine and
 * fuel, looked up in that order. Only bind is offered, so the caller supplies a view that is
 * already inflated, and the first missing child stops bind with a NullPointerException naming its
 * ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarBatteryView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarEngineView;
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuelView;

/**
 * Typed references to the views in car_info_container_layout: the battery, engine and fuel of the car status bar.
 */
public final class CarInfoContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The child with this ID must be a CarBatteryView: findChildViewById is generic, so a view of
   * another class fails with ClassCastException at the typed assignment in bind.
   */
  @NonNull
  public final CarBatteryView carBatteryValue;

  @NonNull
  public final CarEngineView carEngineStatus;

  @NonNull
  public final CarFuelView carFuel;

  private CarInfoContainerLayoutBinding(@NonNull LinearLayout rootView, @NonNull CarBatteryView carBatteryValue, @NonNull CarEngineView carEngineStatus, @NonNull CarFuelView carFuel) {
    this.rootView = rootView;
    this.carBatteryValue = carBatteryValue;
    this.carEngineStatus = carEngineStatus;
    this.carFuel = carFuel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarInfoContainerLayoutBinding bind(@NonNull View rootView) {
    // id ends as the first ID that was not found; no later lookup runs after a break.
    int id;
    missingId: {
      id = R.id.car_battery_value;
      CarBatteryView carBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (carBatteryValue == null) {
        break missingId;
      }

      id = R.id.car_engine_status;
      CarEngineView carEngineStatus = ViewBindings.findChildViewById(rootView, id);
      if (carEngineStatus == null) {
        break missingId;
      }

      id = R.id.car_fuel;
      CarFuelView carFuel = ViewBindings.findChildViewById(rootView, id);
      if (carFuel == null) {
        break missingId;
      }

      // The root cast comes last, after all three children are found.
      return new CarInfoContainerLayoutBinding((LinearLayout) rootView, carBatteryValue, carEngineStatus, carFuel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
