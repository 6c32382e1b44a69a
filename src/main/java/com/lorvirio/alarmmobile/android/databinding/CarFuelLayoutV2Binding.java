/*
 * Binds the tank row under a LinearLayout root in three steps: the gauge's content container, the
 * included gauge, whose root is bound by CarFuelLevelLayoutBinding.bind into a nested binding, and
 * the tank text. All three are required. The first one missing stops bind with a
 * NullPointerException naming it, so the later lookups never run.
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
 * Typed references to the views in car_fuel_layout_v2: the fuel gauge (an included car_fuel_level_layout) and the tank text.
 */
public final class CarFuelLayoutV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child of the root found by ID, not the root itself.
   */
  @NonNull
  public final LinearLayout carFuelLevelContent;

  /**
   * Nested binding over the include's root, which has the ID car_fuel_level_view in this layout;
   * the gauge is that root's child car_fuel_level.
   */
  @NonNull
  public final CarFuelLevelLayoutBinding carFuelLevelView;

  @NonNull
  public final TextView carTankText;

  private CarFuelLayoutV2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout carFuelLevelContent, @NonNull CarFuelLevelLayoutBinding carFuelLevelView, @NonNull TextView carTankText) {
    this.rootView = rootView;
    this.carFuelLevelContent = carFuelLevelContent;
    this.carFuelLevelView = carFuelLevelView;
    this.carTankText = carTankText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarFuelLayoutV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.car_fuel_layout_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarFuelLayoutV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_fuel_level_content;
      LinearLayout carFuelLevelContent = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevelContent == null) {
        break missingId;
      }

      id = R.id.car_fuel_level_view;
      View carFuelLevelView = ViewBindings.findChildViewById(rootView, id);
      if (carFuelLevelView == null) {
        break missingId;
      }
      // Anything the nested bind throws, such as a missing gauge or a ClassCastException for a
      // root that is not a FrameLayout, passes out of this bind unchanged.
      CarFuelLevelLayoutBinding binding_carFuelLevelView = CarFuelLevelLayoutBinding.bind(carFuelLevelView);

      id = R.id.car_tank_text;
      TextView carTankText = ViewBindings.findChildViewById(rootView, id);
      if (carTankText == null) {
        break missingId;
      }

      // Only here is the root cast, so a wrong root type shows up after all the lookups.
      return new CarFuelLayoutV2Binding((LinearLayout) rootView, carFuelLevelContent, binding_carFuelLevelView, carTankText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
