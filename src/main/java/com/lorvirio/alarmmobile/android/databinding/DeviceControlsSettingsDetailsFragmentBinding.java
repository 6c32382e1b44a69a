/*
 * Binds a settings detail screen rooted at a NestedScrollView and gathers ten child views: a
 * progress bar, a device-type list, a switch, a plain View group and several text views. The
 * static bind method is the only way to construct it. It checks the ids one after another in a
 * fixed order and returns only when all ten are found; otherwise it throws NullPointerException
 * with the resource name of the first missing one. Callers can then read every public field
 * without null checks.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class DeviceControlsSettingsDetailsFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view that was passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BrandedProgressBar availableDevicesProgressBar;

  @NonNull
  public final AlarmTextView controlDevicesText;

  @NonNull
  public final RecyclerView deviceTypes;

  @NonNull
  public final AlarmTextView msaLimitText;

  @NonNull
  public final AlarmTextView noSupportedDevices;

  @NonNull
  public final AlarmTextView passcodeDisclaimer;

  @NonNull
  public final BrandedSwitch rowSwitch;

  @NonNull
  public final AlarmTextView settingSubHeader;

  /**
   * Declared as a plain View, so any view class carrying this id passes the lookup, and no
   * narrowing cast can fail for it.
   */
  @NonNull
  public final View switchAccessibilityGroup;

  @NonNull
  public final AlarmTextView systemName;

  private DeviceControlsSettingsDetailsFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull BrandedProgressBar availableDevicesProgressBar,
      @NonNull AlarmTextView controlDevicesText, @NonNull RecyclerView deviceTypes,
      @NonNull AlarmTextView msaLimitText, @NonNull AlarmTextView noSupportedDevices,
      @NonNull AlarmTextView passcodeDisclaimer, @NonNull BrandedSwitch rowSwitch,
      @NonNull AlarmTextView settingSubHeader, @NonNull View switchAccessibilityGroup,
      @NonNull AlarmTextView systemName) {
    this.rootView = rootView;
    this.availableDevicesProgressBar = availableDevicesProgressBar;
    this.controlDevicesText = controlDevicesText;
    this.deviceTypes = deviceTypes;
    this.msaLimitText = msaLimitText;
    this.noSupportedDevices = noSupportedDevices;
    this.passcodeDisclaimer = passcodeDisclaimer;
    this.rowSwitch = rowSwitch;
    this.settingSubHeader = settingSubHeader;
    this.switchAccessibilityGroup = switchAccessibilityGroup;
    this.systemName = systemName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The lookup order is fixed, so a layout missing both row_switch and system_name reports only
   * row_switch, and the remaining lookups never run. A view that is found but has the wrong class
   * fails instead with ClassCastException at its typed assignment.
   */
  @NonNull
  public static DeviceControlsSettingsDetailsFragmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.available_devices_progress_bar;
      BrandedProgressBar availableDevicesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (availableDevicesProgressBar == null) {
        break missingId;
      }

      id = R.id.control_devices_text;
      AlarmTextView controlDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (controlDevicesText == null) {
        break missingId;
      }

      id = R.id.device_types;
      RecyclerView deviceTypes = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypes == null) {
        break missingId;
      }

      id = R.id.msa_limit_text;
      AlarmTextView msaLimitText = ViewBindings.findChildViewById(rootView, id);
      if (msaLimitText == null) {
        break missingId;
      }

      id = R.id.no_supported_devices;
      AlarmTextView noSupportedDevices = ViewBindings.findChildViewById(rootView, id);
      if (noSupportedDevices == null) {
        break missingId;
      }

      id = R.id.passcode_disclaimer;
      AlarmTextView passcodeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (passcodeDisclaimer == null) {
        break missingId;
      }

      id = R.id.row_switch;
      BrandedSwitch rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.setting_sub_header;
      AlarmTextView settingSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingSubHeader == null) {
        break missingId;
      }

      id = R.id.switch_accessibility_group;
      View switchAccessibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchAccessibilityGroup == null) {
        break missingId;
      }

      id = R.id.system_name;
      AlarmTextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast of the root itself can still throw
      // ClassCastException when the inflated root is not a NestedScrollView.
      return new DeviceControlsSettingsDetailsFragmentBinding((NestedScrollView) rootView,
          availableDevicesProgressBar, controlDevicesText, deviceTypes, msaLimitText,
          noSupportedDevices, passcodeDisclaimer, rowSwitch, settingSubHeader,
          switchAccessibilityGroup, systemName);
    }
    // The variable id still holds whichever id failed, and getResourceName turns it into a
    // readable name, such as one ending in id/msa_limit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
