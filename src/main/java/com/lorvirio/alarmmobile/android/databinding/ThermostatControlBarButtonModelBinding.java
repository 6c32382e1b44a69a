/*
 * Binds a control bar button's layout, exposing its icon, name text and status text as typed
 * fields. There is only bind, so the view tree must already exist. It checks the three children in
 * order (icon, name, status) and throws naming the first one that is missing.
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
 * A button of a thermostat page's control bar: icon, name and current setting.
 */
public final class ThermostatControlBarButtonModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardThermostatControlBarButtonIcon;

  @NonNull
  public final TextView cardThermostatControlBarButtonName;

  @NonNull
  public final TextView cardThermostatControlBarButtonStatus;

  private ThermostatControlBarButtonModelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardThermostatControlBarButtonIcon,
      @NonNull TextView cardThermostatControlBarButtonName,
      @NonNull TextView cardThermostatControlBarButtonStatus) {
    this.rootView = rootView;
    this.cardThermostatControlBarButtonIcon = cardThermostatControlBarButtonIcon;
    this.cardThermostatControlBarButtonName = cardThermostatControlBarButtonName;
    this.cardThermostatControlBarButtonStatus = cardThermostatControlBarButtonStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and must be a LinearLayout; bind does no inflation.
   */
  @NonNull
  public static ThermostatControlBarButtonModelBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up, so a break leaves it on the missing one. A layout lacking
    // both name and status reports the name ID.
    missingId: {
      id = R.id.card_thermostat_control_bar_button_icon;
      ImageView cardThermostatControlBarButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatControlBarButtonIcon == null) {
        break missingId;
      }

      id = R.id.card_thermostat_control_bar_button_name;
      TextView cardThermostatControlBarButtonName = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatControlBarButtonName == null) {
        break missingId;
      }

      // Both texts share the TextView type, so only their IDs tell them apart. A layout that swaps
      // these IDs still binds, with each field pointing to the other text.
      id = R.id.card_thermostat_control_bar_button_status;
      TextView cardThermostatControlBarButtonStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardThermostatControlBarButtonStatus == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; a root of another type throws
      // ClassCastException.
      return new ThermostatControlBarButtonModelBinding((LinearLayout) rootView, cardThermostatControlBarButtonIcon, cardThermostatControlBarButtonName, cardThermostatControlBarButtonStatus);
    }
    // The resource name lookup turns the failing ID into text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
