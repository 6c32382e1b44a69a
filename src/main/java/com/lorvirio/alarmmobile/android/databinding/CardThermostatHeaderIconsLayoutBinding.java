/*
 * Binds four header icons under a LinearLayout root, the event transparency, issue, rts and
 * warning icons, which bind looks up in that order. No inflate is offered, so the icons are found
 * in a view the caller already has. The first missing icon makes bind throw a NullPointerException
 * naming its ID, and the icons after it are not looked up.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvirio.alarmmobile.android.R;

/**
 * The icons the thermostats card shows in its header.
 */
public final class CardThermostatHeaderIconsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thermostatHeaderEventTransparencyIcon;

  @NonNull
  public final ImageView thermostatHeaderIssueIcon;

  @NonNull
  public final ImageView thermostatHeaderRtsIcon;

  @NonNull
  public final ImageView thermostatHeaderWarningIcon;

  private CardThermostatHeaderIconsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView thermostatHeaderEventTransparencyIcon,
      @NonNull ImageView thermostatHeaderIssueIcon,
      @NonNull ImageView thermostatHeaderRtsIcon,
      @NonNull ImageView thermostatHeaderWarningIcon) {
    this.rootView = rootView;
    this.thermostatHeaderEventTransparencyIcon = thermostatHeaderEventTransparencyIcon;
    this.thermostatHeaderIssueIcon = thermostatHeaderIssueIcon;
    this.thermostatHeaderRtsIcon = thermostatHeaderRtsIcon;
    this.thermostatHeaderWarningIcon = thermostatHeaderWarningIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes any View; the lookups search its descendants, not the view itself, and the final cast
   * requires a LinearLayout.
   */
  @NonNull
  public static CardThermostatHeaderIconsLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last ID set before a break, so the lookup order decides which ID is reported
    // when several are missing. For example, if the issue and warning icons are both missing, the
    // message names the issue icon, because it is looked up second.
    int id;
    missingId: {
      id = R.id.thermostat_header_event_transparency_icon;
      ImageView thermostatHeaderEventTransparencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderEventTransparencyIcon == null) {
        break missingId;
      }

      id = R.id.thermostat_header_issue_icon;
      ImageView thermostatHeaderIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderIssueIcon == null) {
        break missingId;
      }

      id = R.id.thermostat_header_rts_icon;
      ImageView thermostatHeaderRtsIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderRtsIcon == null) {
        break missingId;
      }

      id = R.id.thermostat_header_warning_icon;
      ImageView thermostatHeaderWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeaderWarningIcon == null) {
        break missingId;
      }

      // All four icons must exist for the instance to be built; there is no partial binding.
      return new CardThermostatHeaderIconsLayoutBinding((LinearLayout) rootView, thermostatHeaderEventTransparencyIcon, thermostatHeaderIssueIcon, thermostatHeaderRtsIcon, thermostatHeaderWarningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
