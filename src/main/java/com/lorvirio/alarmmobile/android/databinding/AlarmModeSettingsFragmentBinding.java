/*
 * Gives typed access to the nine views of the alarm mode settings layout, among them two
 * ComposeView hosts, the location share switch and the enrolled devices list. inflate builds the
 * layout, optionally attaches it to a parent, and passes it to bind. bind looks up each child
 * under the root in a fixed order and returns a binding only when all nine exist. The first
 * missing one stops the search, and its resource name goes into a NullPointerException; later
 * views are not checked.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Binding for the alarm mode account settings screen: the two inline alerts, the system's name and
 * address, and the location sharing row with its enrolled devices.
 */
public final class AlarmModeSettingsFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is the view that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final RecyclerView alarmModeEnrolledDevicesRecyclerview;
  @NonNull
  public final LinearLayout deviceLocationCard;
  /**
   * A ComposeView, like the field below it, hosts Compose UI inside this view-based layout and
   * shows nothing until content is set on it.
   */
  @NonNull
  public final ComposeView locationGeoCodingIssue;
  @NonNull
  public final ComposeView locationServiceInlineAlert;
  @NonNull
  public final SwitchCompat locationShareSwitch;
  @NonNull
  public final LinearLayout locationSharingRow;
  @NonNull
  public final TextView systemAddress;
  @NonNull
  public final TextView systemName;
  @NonNull
  public final ImageView systemNameInfoIcon;
  /**
   * Private: only bind builds instances, and only once all nine views are found; the arguments are
   * stored as given.
   */
  private AlarmModeSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alarmModeEnrolledDevicesRecyclerview,
      @NonNull LinearLayout deviceLocationCard,
      @NonNull ComposeView locationGeoCodingIssue,
      @NonNull ComposeView locationServiceInlineAlert,
      @NonNull SwitchCompat locationShareSwitch,
      @NonNull LinearLayout locationSharingRow,
      @NonNull TextView systemAddress,
      @NonNull TextView systemName,
      @NonNull ImageView systemNameInfoIcon) {
    this.rootView = rootView;
    this.alarmModeEnrolledDevicesRecyclerview = alarmModeEnrolledDevicesRecyclerview;
    this.deviceLocationCard = deviceLocationCard;
    this.locationGeoCodingIssue = locationGeoCodingIssue;
    this.locationServiceInlineAlert = locationServiceInlineAlert;
    this.locationShareSwitch = locationShareSwitch;
    this.locationSharingRow = locationSharingRow;
    this.systemAddress = systemAddress;
    this.systemName = systemName;
    this.systemNameInfoIcon = systemNameInfoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmModeSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so the call returns this layout's root rather
    // than the parent; addView attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_mode_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmModeSettingsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, and on a break it still holds the missing one. For example, if
    // the card and both ComposeViews are found but the switch is not, id is left at
    // R.id.location_share_switch and the message names that id.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order, so only the first missing view is ever
      // reported.
      id = R.id.alarm_mode_enrolled_devices_recyclerview;
      RecyclerView alarmModeEnrolledDevicesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeEnrolledDevicesRecyclerview == null) {
        break missingId;
      }

      id = R.id.device_location_card;
      LinearLayout deviceLocationCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceLocationCard == null) {
        break missingId;
      }

      id = R.id.location_geo_coding_issue;
      ComposeView locationGeoCodingIssue = ViewBindings.findChildViewById(rootView, id);
      if (locationGeoCodingIssue == null) {
        break missingId;
      }

      id = R.id.location_service_inline_alert;
      ComposeView locationServiceInlineAlert = ViewBindings.findChildViewById(rootView, id);
      if (locationServiceInlineAlert == null) {
        break missingId;
      }

      id = R.id.location_share_switch;
      SwitchCompat locationShareSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationShareSwitch == null) {
        break missingId;
      }

      id = R.id.location_sharing_row;
      LinearLayout locationSharingRow = ViewBindings.findChildViewById(rootView, id);
      if (locationSharingRow == null) {
        break missingId;
      }

      id = R.id.system_address;
      TextView systemAddress = ViewBindings.findChildViewById(rootView, id);
      if (systemAddress == null) {
        break missingId;
      }

      id = R.id.system_name;
      TextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      id = R.id.system_name_info_icon;
      ImageView systemNameInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (systemNameInfoIcon == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root must be a LinearLayout or the
      // cast fails with ClassCastException.
      return new AlarmModeSettingsFragmentBinding((LinearLayout) rootView, alarmModeEnrolledDevicesRecyclerview, deviceLocationCard, locationGeoCodingIssue, locationServiceInlineAlert, locationShareSwitch, locationSharingRow, systemAddress, systemName, systemNameInfoIcon);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
