/*
 * Binds a fuel row under a LinearLayout root whose gauge comes from an included layout. bind finds
 * the include's root by ID, hands it to CarFuelLevelLayoutBinding.bind for a nested binding, then
 * finds the detail text. A missing view at either level throws a NullPointerException naming that
 * view's ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * Typed references to the views in car_fuel_layout: the fuel gauge (an included car_fuel_level_layout) and its text.
 */
public final class CarFuelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: its getRoot is the include's root, and the gauge sits below it.
   */
  @NonNull
  public final CarFuelLevelLayoutBinding carFuelLevelContainer;

  @NonNull
  public final TextView carMoreDetailText;

  private CarFuelLayoutBinding(@NonNull LinearLayout rootView, @NonNull CarFuelLevelLayoutBinding carFuelLevelContainer, @NonNull TextView carMoreDetailText) {
    this.rootView = rootView;
    this.carFuelLevelContainer = carFuelLevelContainer;
    this.carMoreDetailText = carMoreDetailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarFuelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.car_fuel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarFuelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_fuel_level_container;
      View carFuelLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevelContainer == null) {
        break missingId;
      }
      // Runs before the text lookup, so a broken include throws from the nested bind with the
      // inner ID even when the text is missing too.
      CarFuelLevelLayoutBinding binding_carFuelLevelContainer = CarFuelLevelLayoutBinding.bind(carFuelLevelContainer);

      id = R.id.car_more_detail_text;
      TextView carMoreDetailText = ViewBindings.findChildViewById(rootView, id);
      if (carMoreDetailText == null) {
        break missingId;
      }

      // The root cast comes last, after both lookups.
      return new CarFuelLayoutBinding((LinearLayout) rootView, binding_carFuelLevelContainer, carMoreDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
