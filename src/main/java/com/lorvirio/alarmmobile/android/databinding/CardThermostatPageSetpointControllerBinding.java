/*
 * Binds one setpoint control, a value text between a down and an up arrow, under a LinearLayout
 * root. Only bind exists, and the thermostat page calls it twice, once over its cool and once over
 * its heat controller include. Each call searches only below the view it gets, so the same child
 * IDs in both includes do not clash.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * One setpoint of a thermostat page: its value between an up and a down arrow.
 */
public final class CardThermostatPageSetpointControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ImageView; no click handling is set here.
   */
  @NonNull
  public final ImageView cardThermostatPageSetpointDownArrow;

  @NonNull
  public final ImageView cardThermostatPageSetpointUpArrow;

  @NonNull
  public final TextView cardThermostatPageSetpointValue;

  private CardThermostatPageSetpointControllerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardThermostatPageSetpointDownArrow,
      @NonNull ImageView cardThermostatPageSetpointUpArrow,
      @NonNull TextView cardThermostatPageSetpointValue) {
    this.rootView = rootView;
    this.cardThermostatPageSetpointDownArrow = cardThermostatPageSetpointDownArrow;
    this.cardThermostatPageSetpointUpArrow = cardThermostatPageSetpointUpArrow;
    this.cardThermostatPageSetpointValue = cardThermostatPageSetpointValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThermostatPageSetpointControllerBinding bind(@NonNull View rootView) {
    // Lookup order is down arrow, up arrow, value; the first one missing is the one named in the
    // error.
    int id;
    missingId: {
      id = R.id.card_thermostat_page_setpoint_down_arrow;
      ImageView cardThermostatPageSetpointDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointDownArrow == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_setpoint_up_arrow;
      ImageView cardThermostatPageSetpointUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointUpArrow == null) {
        break missingId;
      }

      id = R.id.card_thermostat_page_setpoint_value;
      TextView cardThermostatPageSetpointValue = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatPageSetpointValue == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails with ClassCastException
      // only after all three lookups succeed.
      return new CardThermostatPageSetpointControllerBinding((LinearLayout) rootView, cardThermostatPageSetpointDownArrow, cardThermostatPageSetpointUpArrow, cardThermostatPageSetpointValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
